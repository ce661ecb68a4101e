/*
 * Runs a two-argument call whose behaviour is picked by an integer kind that is set once in the
 * constructor, so each instance always takes the same branch. Kind 0 reads a map from a
 * SavedStateHolder. Kinds 4 and 5 combine a class with a list of types through
 * kotlin.collections.i0_2 helpers. Every other kind treats the arguments as a composer and an int
 * flag; when composer.C returns true it emits one labelled element through i5.b, ma_2.b or a
 * SubscriptionComponents method, and otherwise it calls composer.w. Instances share no state,
 * except that kind 23 reads and writes the static field jc.c_2.b.
 */
package app.ui.dialog;

import app.subscription.ComposableLambda3;
import app.subscription.EventSeverity;
import app.subscription.MasterSubscriptionBadge;
import app.subscription.SubscriptionComponents;
import app.booking.ui.i5;
import app.booking.ui.ma_2;
import app.booking.ui.v1_2;
import app.booking.ui.w1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Composable content lambdas and serializer factories, selected by {@link #kind}.
 */
public final class ImportScreenAction implements lf.p_2 {
    /**
     * Final and assigned only in the constructor. The values 0 to 28 each select their own case,
     * and any other value, negatives included, reaches the default branch.
     */
    public final int kind;

    /**
     * Stores the branch selector without any range check, so an out-of-range kind is accepted here
     * and later handled by the default branch.
     */
    public ImportScreenAction(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * The required runtime types of both arguments depend on kind. A wrong type throws
     * ClassCastException at the cast in the chosen case. In the composer branches, a null second
     * argument throws NullPointerException when it is unboxed to int.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        // There is no fall-through: each case returns from inside its own block, so exactly one
        // branch runs per call.
        switch (kind) {
            case 0: {
                // The cast runs before anything else, so passing any other type as the first
                // argument fails here with ClassCastException.
                s1.m_2 scope = (s1.m_2) first;
                // saveState is called on the second argument, so callers of kind 0 must pass a
                // SavedStateHolder or the cast throws.
                Map json = ((SavedStateHolder) second).saveState();
                // An empty map becomes null. A holder with nothing saved yields null, while a map
                // with one entry such as {"a"=1} is returned unchanged.
                Map map2 = !json.isEmpty() ? json : null;
                return map2;
            }
            case 1: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                // The test passes changed & 1 and whether the two low bits differ from binary 10.
                // For example, changed = 2 gives (0, false), changed = 3 gives (1, true) and
                // changed = 0 gives (0, true). Every composer branch below repeats this exact test
                // before deciding between its content call and composer.w.
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // The content uses the icon from mg.g0_2.h(), the description "Назад" and
                    // field q of the v1_2 value returned by composer.q(w1_2.a). That value is cast
                    // to v1_2, so any other type throws.
                    i5.b(
                            mg.g0_2.h(),
                            "Назад",
                            null,
                            ((v1_2) composer.q(w1_2.a)).q,
                            composer,
                            48,
                            4
                    );
                } else {
                    // On this path the content call is skipped entirely and only composer.w is
                    // invoked. The branch then returns the same value as the other path.
                    composer.w();
                }
                // Every composer branch returns the static qe.z0.a, so callers get the same object
                // whichever path was taken.
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 2: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // A new MasterSubscriptionBadge is built on each pass through this path, with
                    // text "P0a" and WARNING severity. It is handed to StatusBadge with 0 as the
                    // last argument.
                    SubscriptionComponents.StatusBadge(
                            new MasterSubscriptionBadge(
                                    "P0a",
                                    EventSeverity.WARNING
                            ),
                            composer,
                            0
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 3: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Icon header with an icon from w6.m0_2.n(), a title, a subtitle about test
                    // mode without charges, and ComposableLambda3.content as nested content. Kind
                    // 21 uses the same w6.m0_2.n() icon source.
                    SubscriptionComponents.IconHeader(
                            w6.m0_2.n(),
                            "Виртуальный провайдер",
                            "Тестовый режим · без списания",
                            ComposableLambda3.content,
                            composer,
                            3504
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 4: {
                // Kind 4 expects a kotlin.reflect.c_2 first and a List second. Either cast throws
                // on a mismatch.
                kotlin.reflect.c_2 clazz = (kotlin.reflect.c_2) first;
                List types = (List) second;
                // The value of lg.b_2.a is read on every call and passed along with the type list
                // and true.
                ha.f_2 module = lg.b_2.a;
                // The list returned here, named serializers, is the one handed on to M together
                // with clazz.
                ArrayList serializers = kotlin.collections.i0_2.R(module, types, true);
                kotlin.jvm.internal.l_2.c(serializers);
                // The eg.x_2 built here receives the same types list and 0. That 0 is the only
                // input that differs from kind 5, which passes 1.
                return kotlin.collections.i0_2.M(clazz, serializers, new eg.x_2(types, 0));
            }
            case 5: {
                kotlin.reflect.c_2 clazz = (kotlin.reflect.c_2) first;
                List types = (List) second;
                ha.f_2 module = lg.b_2.a;
                // Same steps as kind 4: the module, the type list and true go in, and the returned
                // list feeds M.
                ArrayList serializers = kotlin.collections.i0_2.R(module, types, true);
                kotlin.jvm.internal.l_2.c(serializers);
                // Kind 5 passes 1 to eg.x_2. If M yields null, the branch returns null without
                // calling B; otherwise the result goes through B.
                eg.i_2 serializer = kotlin.collections.i0_2.M(clazz, serializers, new eg.x_2(types, 1));
                // Nullable variant of the parametrized serializer
                return serializer != null ? kotlin.collections.i0_2.B(serializer) : null;
            }
            case 6: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // ma_2.b receives the label first, then a fixed run of zero, null and false
                    // values, the composer and three trailing ints. Across all ma_2.b branches,
                    // only the label and the first trailing int ever change.
                    ma_2.b(
                            "Изменение в очереди",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 7: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Label for the price of a manual booking. The call is otherwise identical to
                    // kind 6.
                    ma_2.b(
                            "Цена ручной записи",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 8: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Price label with the rouble sign. The arguments match kind 6 apart from the
                    // text.
                    ma_2.b(
                            "Цена, ₽",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 9: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Label for the actual volume, with the same fixed arguments as the other
                    // label branches.
                    ma_2.b(
                            "Фактический объём",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 10: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // This offline notice about a queued change passes 0 instead of 6 as the first
                    // trailing int. Kind 26 does the same with its own message; every other ma_2.b
                    // branch passes 6.
                    ma_2.b(
                            "Нет связи с сервером. Изменение сохранено и применится автоматически, когда появится интернет.",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 11: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Client label, with the same argument pattern as kind 6.
                    ma_2.b(
                            "Клиент",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 12: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Phone label. Kinds 12 and 14 and the default branch make identical calls, so
                    // any of them renders the same output.
                    ma_2.b(
                            "Телефон",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 13: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Name label, with the same argument pattern as the other field labels.
                    ma_2.b(
                            "Имя",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 14: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Same phone label and arguments as kind 12.
                    ma_2.b(
                            "Телефон",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 15: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Prompt asking whether to cancel the booking, rendered through the same
                    // ma_2.b call shape.
                    ma_2.b(
                            "Отменить запись?",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 16: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Label for the reason field, with the same fixed arguments.
                    ma_2.b(
                            "Причина",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 17: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Label for rescheduling a booking, with the same fixed arguments.
                    ma_2.b(
                            "Перенести запись",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 18: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Label for duration, with the same fixed arguments.
                    ma_2.b(
                            "Длительность",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 19: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // From kind 19 through kind 24, the i5.b calls read field s_3 of the v1_2
                    // value instead of the field q used by kind 1. The other i5.b arguments are
                    // unchanged.
                    i5.b(
                            kotlin.collections.i0_2.A(),
                            "Уведомления",
                            null,
                            ((v1_2) composer.q(w1_2.a)).s_3,
                            composer,
                            48,
                            4
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 20: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // The master profile entry takes its icon from p2.c_2.x().
                    i5.b(
                            p2.c_2.x(),
                            "Профиль мастера",
                            null,
                            ((v1_2) composer.q(w1_2.a)).s_3,
                            composer,
                            48,
                            4
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 21: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // The subscription entry reuses the w6.m0_2.n() icon source that kind 3 also
                    // uses.
                    i5.b(
                            w6.m0_2.n(),
                            "Подписка",
                            null,
                            ((v1_2) composer.q(w1_2.a)).s_3,
                            composer,
                            48,
                            4
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 22: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // The visibility entry takes its icon from vg.l_2.B().
                    i5.b(
                            vg.l_2.B(),
                            "Видимость",
                            null,
                            ((v1_2) composer.q(w1_2.a)).s_3,
                            composer,
                            48,
                            4
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 23: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Build the left-arrow vector once and cache it
                    k2.e_2 image = jc.c_2.b;
                    // Null means nothing has been stored yet. Once the field is set, later calls
                    // from any instance skip the build and go straight to i5.b.
                    if (image == null) {
                        // The builder receives the vector name, four equal 24.0f values, and the
                        // remaining literal arguments as written.
                        k2.d_2 builder = new k2.d_2(
                                "AutoMirrored.Outlined.KeyboardArrowLeft",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                true,
                                96
                        );
                        int fillType = k2.j0_2.a;
                        // A brush wrapping d2.u_2.b is created here and passed, together with the
                        // path list, to k2.d_2.a.
                        d2.y0 brush = new d2.y0(d2.u_2.b);
                        // The capacity of 32 only sizes the backing array; eight path nodes are
                        // added below.
                        ArrayList arrayList = new ArrayList(32);
                        // The path starts with a k2.m_2 node at (15.41, 16.59), continues with
                        // k2.l_2 and k2.t_2 nodes whose coordinates are used as written, and ends
                        // with k2.i_2.c.
                        arrayList.add(new k2.m_2(15.41f, 16.59f));
                        arrayList.add(new k2.l_2(10.83f, 12.0f));
                        arrayList.add(new k2.t_2(4.58f, -4.59f));
                        arrayList.add(new k2.l_2(14.0f, 6.0f));
                        arrayList.add(new k2.t_2(-6.0f, 6.0f));
                        arrayList.add(new k2.t_2(6.0f, 6.0f));
                        arrayList.add(new k2.t_2(1.41f, -1.41f));
                        arrayList.add(k2.i_2.c);
                        // The path list and brush go to the builder before builder.b() is called
                        // below, so they are already in place when the image is produced.
                        k2.d_2.a(
                                builder,
                                arrayList,
                                brush
                        );
                        image = builder.b();
                        // The field is assigned only after builder.b() returns. If building
                        // throws, the field stays null and the next call tries the build again.
                        jc.c_2.b = image;
                    }
                    // Both the cached image and a freshly built one are used here with the
                    // previous-week description.
                    i5.b(
                            image,
                            "Предыдущая неделя",
                            null,
                            ((v1_2) composer.q(w1_2.a)).s_3,
                            composer,
                            48,
                            4
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 24: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // The next-week arrow takes its icon directly from n5.c_2.p(), with no caching
                    // in this class.
                    i5.b(
                            n5.c_2.p(),
                            "Следующая неделя",
                            null,
                            ((v1_2) composer.q(w1_2.a)).s_3,
                            composer,
                            48,
                            4
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 25: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Label saying the booking is queued, with the usual fixed arguments and 6.
                    ma_2.b(
                            "Запись в очереди",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 26: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Offline notice saying the booking will be created when the connection
                    // returns. Like kind 10, it passes 0 where most label branches pass 6.
                    ma_2.b(
                            "Нет связи с сервером. Запись сохранена и будет создана автоматически, когда появится интернет.",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 27: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Address label, with the usual fixed arguments.
                    ma_2.b(
                            "Адрес",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            case 28: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // Comment label, with the usual fixed arguments.
                    ma_2.b(
                            "Комментарий",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
            // Handles every kind outside 0 to 28, such as 29 or -1. It renders the same phone
            // label as kinds 12 and 14 and does not throw.
            default: {
                i1.v_2 composer = (i1.v_2) first;
                int changed = (int) second;
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    // The call is identical to the one in kinds 12 and 14, so an unexpected kind
                    // is indistinguishable from those on screen.
                    ma_2.b(
                            "Телефон",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            262142
                    );
                } else {
                    composer.w();
                }
                qe.z0 unit = qe.z0.a;
                return unit;
            }
        }
    }
}
