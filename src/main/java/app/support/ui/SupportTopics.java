/*
 * Holds a fixed catalogue of four FAQ topics as one static list, each FaqTopic built from a short
 * key and three Russian text strings covering cancellation, notifications, new devices and account
 * security.
 */
package app.support.ui;

import java.util.List;

public abstract class SupportTopics {

  /**
   * Arrays.asList wraps the array in a fixed-size list, so set works but add or remove throw
   * UnsupportedOperationException; list order follows the array, and the keys cancel, push, device
   * and security are all distinct.
   */
  public static final List<FaqTopic> topics =
      java.util.Arrays.asList(
          new FaqTopic[] {
            new FaqTopic(
                "cancel",
                "Как отменить запись",
                "Не позже чем за 2 часа",
                "Отменить визит можно в разделе «Мои записи» не позже чем за 2 часа до начала. Мастер получит уведомление. Если до начала меньше двух часов, напишите в поддержку."),
            new FaqTopic(
                "push",
                "Не приходит пуш",
                "Проверьте уведомления и доверенное устройство",
                "Разрешите уведомления для SalonBook в настройках телефона и проверьте, что устройство отмечено доверенным в профиле. Вход подтверждается на другом доверенном устройстве."),
            new FaqTopic(
                "device",
                "Новое устройство",
                "Подтверждение входа и доверие",
                "При входе с нового устройства мы просим подтверждение на уже доверенном. После подтверждения устройство станет доверенным, а старое можно отозвать в профиле."),
            new FaqTopic(
                "security",
                "Безопасность аккаунта",
                "Подозрительный вход",
                "Если вы не узнаёте вход, отклоните подтверждение, смените способ входа и напишите в поддержку. Мы не просим пароль, одноразовый код или коды из писем и push.")
          });
}
