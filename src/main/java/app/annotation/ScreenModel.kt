package app.annotation

/** Marks a view model that backs one screen. */
@Target(AnnotationTarget.CLASS)
annotation class ScreenModel
