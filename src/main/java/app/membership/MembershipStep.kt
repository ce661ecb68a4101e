package app.membership

/** The steps of the application form, in order; StepIndicator shows "Шаг n из 4" and the title. */
enum class MembershipStep(val title: String) {
    BENEFITS("Кабинет мастера"),
    PROFILE("Анкета"),
    SERVICES("Услуги"),
    REVIEW("Проверка"),
}
