/*
 * Packs many small two-argument functions into one class, with labelIndex fixed at construction
 * choosing the branch in invoke. Indexes 0 to 6 and 8 to 20 each pass one fixed Russian label to
 * ma_2.b or an icon to i5.b, behind the same C check on the changed flags; indexes 21 to 25
 * forward to functions in app.clientcard. Index 7 adds one to an Integer, while 26, 27 and any
 * other index fold over we.h_2.a_2 elements, counting, picking or recording those that are j2_2.
 */
package app.chat;

import androidx.compose.foundation.layout.h2_2;

import app.clientcard.BookingScreenKt;
import app.clientcard.ClientListComposables;
import app.clientcard.MatchScreens;

import app.booking.ui.cc_2;
import app.booking.ui.dc;
import app.booking.ui.i5;
import app.booking.ui.ma_2;
import app.booking.ui.v1_2;
import app.booking.ui.w1_2;

import g3.v0_2;

import i1.v_2;

import app.input.c_2;

import qe.z0;

import app.services.icons.Dimens;

import uf.j2_2;

import zf.b0_2;

public final class StringLabelComposable implements lf.p_2 {
    /**
     * Selects the branch of invoke; any value outside 0 to 27 takes the default branch.
     */
    public final int labelIndex;
    public StringLabelComposable(int index) {
        this.labelIndex = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Starts as the first argument, so index 26 returns that argument unchanged when the
        // second is not a j2_2.
        Object result = p1;
        return switch (this.labelIndex) {
            case 0 -> {
                v_2 it = (v_2) p1;
                int changed = (Integer) p2;
                // Calls ma_2.b only when C returns true; C is given the low bit of changed and
                // whether the low two bits differ from 2. Otherwise w() is called. For changed 2
                // the arguments are 0 and false; for 3 they are 1 and true.
                if (it.C(changed & 1, (changed & 3) != 2)) {
                    // The text means "Report". The plain-text branches differ only in their
                    // string, except for 4, 8, 15, 19 and 20, which also change other arguments.
                    ma_2.b("Пожаловаться", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 262142);
                } else {
                    it.w();
                }
                yield z0.a;
            }
            case 1 -> {
                v_2 it2 = (v_2) p1;
                int changed2 = (Integer) p2;
                if (it2.C(changed2 & 1, (changed2 & 3) != 2)) {
                    // The text means "Message…", and the ellipsis is a single character.
                    ma_2.b("Сообщение…", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it2, 6, 0, 262142);
                } else {
                    it2.w();
                }
                yield z0.a;
            }
            case 2 -> {
                v_2 c2 = (v_2) p1;
                int changed3 = (Integer) p2;
                if (c2.C(changed3 & 1, (changed3 & 3) != 2)) {
                    // Icon from c_2.l() described as "Attach file"; unlike case 3, no third
                    // argument is given.
                    i5.b(c_2.l(), "Прикрепить файл", null, 0L, c2, 48, 12);
                } else {
                    c2.w();
                }
                yield z0.a;
            }
            case 3 -> {
                v_2 c3 = (v_2) p1;
                int changed4 = (Integer) p2;
                if (c3.C(changed4 & 1, (changed4 & 3) != 2)) {
                    // Icon described as "Remove attachment", with h2_2.l(w1.r_2.b, 18) as its
                    // third argument, and 432 and 8 in place of the 48 and 12 used in case 2.
                    i5.b(kotlin.collections.i0_2.w(), "Убрать вложение", h2_2.l(w1.r_2.b, 18), 0L, c3, 432, 8);
                } else {
                    c3.w();
                }
                yield z0.a;
            }
            case 4 -> {
                v_2 it3 = (v_2) p1;
                int changed5 = (Integer) p2;
                if (it3.C(changed5 & 1, (changed5 & 3) != 2)) {
                    // Case 4 alone builds a modifier from Dimens.paddingHorizontal and
                    // Dimens.paddingVertical, and it reads its style and field i from values
                    // looked up through it3.q.
                    w1.s_2 modifier = androidx.compose.foundation.layout.j.t(w1.r_2.b, Dimens.paddingHorizontal, Dimens.paddingVertical);
                    v0_2 textStyle = ((cc_2) it3.q(dc.a)).l;
                    // The text means "No connection. Showing saved conversation."; its last
                    // argument is 131064 rather than the 262142 used by the plain labels.
                    ma_2.b("Нет связи. Показана сохранённая переписка.", modifier, ((v1_2) it3.q(w1_2.a)).i, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, it3, 6, 0, 131064);
                } else {
                    it3.w();
                }
                yield z0.a;
            }
            case 5 -> {
                v_2 it4 = (v_2) p1;
                int changed6 = (Integer) p2;
                if (it4.C(changed6 & 1, (changed6 & 3) != 2)) {
                    // The text means "Inbox"; case 6 gives "Archive" in the same form.
                    ma_2.b("Входящие", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it4, 6, 0, 262142);
                } else {
                    it4.w();
                }
                yield z0.a;
            }
            case 6 -> {
                v_2 it5 = (v_2) p1;
                int changed7 = (Integer) p2;
                if (it5.C(changed7 & 1, (changed7 & 3) != 2)) {
                    ma_2.b("Архив", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it5, 6, 0, 262142);
                } else {
                    it5.w();
                }
                yield z0.a;
            }
            case 7 -> {
                // Not a label branch: the first argument must be an Integer and the second is
                // ignored, so 4 yields 5.
                int count = (Integer) p1;
                yield count + 1;
            }
            case 8 -> {
                v_2 it6 = (v_2) p1;
                int changed8 = (Integer) p2;
                if (it6.C(changed8 & 1, (changed8 & 3) != 2)) {
                    // The text means "Tell the client the code"; j3.o_2.l is passed as the fifth
                    // argument, and 1572870 and 262078 replace 6 and 262142, as in cases 19 and
                    // 20.
                    ma_2.b("Назовите код клиенту", null, 0L, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, null, it6, 1572870, 0, 262078);
                } else {
                    it6.w();
                }
                yield z0.a;
            }
            case 9 -> {
                v_2 it7 = (v_2) p1;
                int changed9 = (Integer) p2;
                if (it7.C(changed9 & 1, (changed9 & 3) != 2)) {
                    // Cases 9 to 13 are plain labels meaning "Name", "Phone", "Note",
                    // "Preferences, features, reminders" and "Reason (optional)".
                    ma_2.b("Имя", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it7, 6, 0, 262142);
                } else {
                    it7.w();
                }
                yield z0.a;
            }
            case 10 -> {
                v_2 it8 = (v_2) p1;
                int changed10 = (Integer) p2;
                if (it8.C(changed10 & 1, (changed10 & 3) != 2)) {
                    ma_2.b("Телефон", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it8, 6, 0, 262142);
                } else {
                    it8.w();
                }
                yield z0.a;
            }
            case 11 -> {
                v_2 it9 = (v_2) p1;
                int changed11 = (Integer) p2;
                if (it9.C(changed11 & 1, (changed11 & 3) != 2)) {
                    ma_2.b("Заметка", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it9, 6, 0, 262142);
                } else {
                    it9.w();
                }
                yield z0.a;
            }
            case 12 -> {
                v_2 it10 = (v_2) p1;
                int changed12 = (Integer) p2;
                if (it10.C(changed12 & 1, (changed12 & 3) != 2)) {
                    ma_2.b("Предпочтения, особенности, напоминания", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it10, 6, 0, 262142);
                } else {
                    it10.w();
                }
                yield z0.a;
            }
            case 13 -> {
                v_2 it11 = (v_2) p1;
                int changed13 = (Integer) p2;
                if (it11.C(changed13 & 1, (changed13 & 3) != 2)) {
                    ma_2.b("Причина (необязательно)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it11, 6, 0, 262142);
                } else {
                    it11.w();
                }
                yield z0.a;
            }
            case 14 -> {
                v_2 it12 = (v_2) p1;
                int changed14 = (Integer) p2;
                if (it12.C(changed14 & 1, (changed14 & 3) != 2)) {
                    // The text means "Change queued".
                    ma_2.b("Изменение в очереди", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it12, 6, 0, 262142);
                } else {
                    it12.w();
                }
                yield z0.a;
            }
            case 15 -> {
                v_2 it13 = (v_2) p1;
                int changed15 = (Integer) p2;
                if (it13.C(changed15 & 1, (changed15 & 3) != 2)) {
                    // The text means "No connection to server. The change is saved and will apply
                    // automatically once internet is available."; only this branch passes 0 where
                    // the others pass 6.
                    ma_2.b("Нет связи с сервером. Изменение сохранено и применится автоматически, когда появится интернет.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it13, 0, 0, 262142);
                } else {
                    it13.w();
                }
                yield z0.a;
            }
            case 16 -> {
                v_2 c16 = (v_2) p1;
                int changed16 = (Integer) p2;
                if (c16.C(changed16 & 1, (changed16 & 3) != 2)) {
                    // Icon from mg.g0_2.h() described as "Back", with field q of the v1_2 looked
                    // up through c16.q(w1_2.a) as its fourth argument.
                    i5.b(mg.g0_2.h(), "Назад", null, ((v1_2) c16.q(w1_2.a)).q, c16, 48, 4);
                } else {
                    c16.w();
                }
                yield z0.a;
            }
            case 17 -> {
                v_2 it14 = (v_2) p1;
                int changed17 = (Integer) p2;
                if (it14.C(changed17 & 1, (changed17 & 3) != 2)) {
                    // The text means "Name or phone".
                    ma_2.b("Имя или телефон", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it14, 6, 0, 262142);
                } else {
                    it14.w();
                }
                yield z0.a;
            }
            case 18 -> {
                v_2 c18 = (v_2) p1;
                int changed18 = (Integer) p2;
                if (c18.C(changed18 & 1, (changed18 & 3) != 2)) {
                    // Same form as case 16, but with no description and with field s_3 as the
                    // fourth argument.
                    i5.b(gb.b_2.b0(), null, null, ((v1_2) c18.q(w1_2.a)).s_3, c18, 48, 4);
                } else {
                    c18.w();
                }
                yield z0.a;
            }
            case 19 -> {
                v_2 it15 = (v_2) p1;
                int changed19 = (Integer) p2;
                if (it15.C(changed19 & 1, (changed19 & 3) != 2)) {
                    // The text means "Confirm link?", and case 20 gives "Merge cards?"; both use
                    // the same extra arguments as case 8.
                    ma_2.b("Подтвердить связь?", null, 0L, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, null, it15, 1572870, 0, 262078);
                } else {
                    it15.w();
                }
                yield z0.a;
            }
            case 20 -> {
                v_2 it16 = (v_2) p1;
                int changed20 = (Integer) p2;
                if (it16.C(changed20 & 1, (changed20 & 3) != 2)) {
                    ma_2.b("Объединить карточки?", null, 0L, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, null, it16, 1572870, 0, 262078);
                } else {
                    it16.w();
                }
                yield z0.a;
            }
            case 21 -> {
                v_2 c21 = (v_2) p1;
                // Cases 21 to 25 skip the C check and ignore the second argument; each forwards
                // i1.b_2.q(1) and the first argument to one function.
                BookingScreenKt.Spacer(i1.b_2.q(1), c21);
                yield z0.a;
            }
            case 22 -> {
                v_2 c22 = (v_2) p1;
                MatchScreens.LoadingMatches(i1.b_2.q(1), c22);
                yield z0.a;
            }
            case 23 -> {
                v_2 c23 = (v_2) p1;
                MatchScreens.EmptyMatches(i1.b_2.q(1), c23);
                yield z0.a;
            }
            case 24 -> {
                v_2 c24 = (v_2) p1;
                ClientListComposables.BlacklistLabel(i1.b_2.q(1), c24);
                yield z0.a;
            }
            case 25 -> {
                v_2 c25 = (v_2) p1;
                ClientListComposables.LoadingClients(i1.b_2.q(1), c25);
                yield z0.a;
            }
            case 26 -> {
                we.h_2.a_2 coroutineContextElement = (we.h_2.a_2) p2;
                if (coroutineContextElement instanceof j2_2) {
                    Integer count = p1 instanceof Integer ? (Integer) p1 : null;
                    // A first argument that is not an Integer, such as an element returned by an
                    // earlier step, counts as 1.
                    int countValue = count != null ? count.intValue() : 1;
                    // A count of 0 returns the element itself; otherwise the count grows by one,
                    // so 1 becomes 2 and 2 becomes 3.
                    result = countValue == 0 ? coroutineContextElement : Integer.valueOf(countValue + 1);
                }
                yield result;
            }
            case 27 -> {
                j2_2 threadElement = (j2_2) p1;
                we.h_2.a_2 coroutineContextElement2 = (we.h_2.a_2) p2;
                // Keeps the first non-null result: a j2_2 already in the first argument is
                // returned unchanged; otherwise the second argument is taken if it is a j2_2, and
                // null is returned if not.
                if (threadElement == null) {
                    threadElement = coroutineContextElement2 instanceof j2_2 ? (j2_2) coroutineContextElement2 : null;
                }
                yield threadElement;
            }
            default -> {
                // Every index not handled above lands here; the first argument must be a b0_2
                // whose d indexes the next free slot of its arrays b and c.
                b0_2 state = (b0_2) p1;
                we.h_2.a_2 coroutineContextElement3 = (we.h_2.a_2) p2;
                if (coroutineContextElement3 instanceof j2_2) {
                    j2_2 element = (j2_2) coroutineContextElement3;
                    // H is called with state.a, and its return value is stored in b at the same
                    // index where c receives the element, which keeps the two arrays parallel.
                    Object oldValue = element.H(state.a);
                    Object[] values = state.b;
                    int index = state.d;
                    values[index] = oldValue;
                    j2_2[] elements = state.c;
                    // d advances once per j2_2, so b and c must each have room for every such
                    // element; a full array throws ArrayIndexOutOfBoundsException on the store
                    // into b.
                    state.d = index + 1;
                    elements[index] = element;
                }
                yield state;
            }
        };
    }

    /**
     * Sets labelIndex from the second argument alone; the first has no effect, so
     * StringLabelComposable(x, 5) behaves like StringLabelComposable(5).
     */
    public StringLabelComposable(int ignored, int index) {
        this.labelIndex = index;
    }
}
