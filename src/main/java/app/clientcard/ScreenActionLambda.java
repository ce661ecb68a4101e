/*
 * Re-invokes a client-screen composable with the stored UI state and host, passing the composer
 * from the first argument and b_2.q(index | 1) as the last argument. Kind picks the function, and
 * some kinds reach the same one: 1 and 2 go to ErrorSnackbar.render, 4 and 5 to
 * ClientSections.BookingList, and 7 and 8 to MasterClientsKt.MatchDialog. Kind 9, every kind above
 * 9 and every negative kind go to ClientCardScreens.ClientCardScreen. Kind 0 goes to
 * EditorScaffold.Content, 3 to MatchScreens.MatchList and 6 to
 * ClientListComposables.ClientContent.
 */
package app.clientcard;

import i1.b_2;
import i1.v_2;

import qe.z0;

/**
 * Лямбда повторного вызова composable-функций экрана клиентов; {@code kind} выбирает функцию.
 */
public final class ScreenActionLambda implements lf.p_2 {

  public final MasterClientsUiState owner;
  public final MasterClientsActions host;
  /**
   * Its lowest bit is set before use, so index 0 and 1 both give 1 and index 6 gives 7; the value
   * passed to b_2.q is always odd.
   */
  public final int index;
  public final int kind;

    public ScreenActionLambda(MasterClientsUiState owner, MasterClientsActions host, int index,
                      int kind) {
        // Kind is fixed at construction, so one class serves all eleven branches and the
        // constructor argument alone decides which part of the screen is rebuilt.
        this.kind = kind;
        this.owner = owner;
        this.host = host;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                v_2 composer = (v_2) p1;
                ((Integer) p2).intValue();
                int after = b_2.q(index | 1);
                EditorScaffold.Content(owner, host, composer, after);
                return z0.a;
            case 1:
                v_2 composer2 = (v_2) p1;
                ((Integer) p2).intValue();
                int after2 = b_2.q(index | 1);
                ErrorSnackbar.render(owner, host, composer2, after2);
                return z0.a;
            case 2:
                v_2 composer3 = (v_2) p1;
                ((Integer) p2).intValue();
                int after3 = b_2.q(index | 1);
                ErrorSnackbar.render(owner, host, composer3, after3);
                return z0.a;
            case 3:
                v_2 composer4 = (v_2) p1;
                ((Integer) p2).intValue();
                int after4 = b_2.q(index | 1);
                MatchScreens.MatchList(owner, host, composer4, after4);
                return z0.a;
            case 4:
                v_2 composer5 = (v_2) p1;
                ((Integer) p2).intValue();
                int after5 = b_2.q(index | 1);
                ClientSections.BookingList(owner, host, composer5, after5);
                return z0.a;
            case 5:
                v_2 composer6 = (v_2) p1;
                ((Integer) p2).intValue();
                int after6 = b_2.q(index | 1);
                ClientSections.BookingList(owner, host, composer6, after6);
                return z0.a;
            case 6:
                v_2 composer7 = (v_2) p1;
                ((Integer) p2).intValue();
                int after7 = b_2.q(index | 1);
                ClientListComposables.ClientContent(owner, host, composer7, after7);
                return z0.a;
            case 7:
                v_2 composer8 = (v_2) p1;
                ((Integer) p2).intValue();
                int after8 = b_2.q(index | 1);
                MasterClientsKt.MatchDialog(owner, host, composer8, after8);
                return z0.a;
            case 8:
                v_2 composer9 = (v_2) p1;
                ((Integer) p2).intValue();
                int after9 = b_2.q(index | 1);
                MasterClientsKt.MatchDialog(owner, host, composer9, after9);
                return z0.a;
            case 9:
                v_2 composer10 = (v_2) p1;
                ((Integer) p2).intValue();
                int after10 = b_2.q(index | 1);
                ClientCardScreens.ClientCardScreen(owner, host, composer10, after10);
                return z0.a;
            default:
                v_2 composer11 = (v_2) p1;
                ((Integer) p2).intValue();
                int after11 = b_2.q(index | 1);
                ClientCardScreens.ClientCardScreen(owner, host, composer11, after11);
                return z0.a;
        }
    }
}
