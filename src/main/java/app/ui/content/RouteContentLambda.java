/*
 * Lets one class stand for eighteen screen-level composables that all take the same two Function0
 * values. variant picks the target, and fallback and content are passed through unchanged in that
 * order. The first invoke argument is cast to i1.v_2 and passed as the composer. Targets are
 * spread over several screen holders.
 */
package app.ui.content;

import app.catalog.CatalogScreensKt;
import app.chat.ChatScreens;
import app.cyralor.CyraLorScreen;
import app.profile.AccountScreens;
import app.support.ui.MemberMarker;
import app.work.ui.MasterScreens;
import app.work.ui.MasterScreensKt;
import app.work.ui.OfferComposables;
import app.schedule.ScheduleScreens;
import app.membership.MembershipComponents;
import app.subscription.MasterSubscriptionScreenKt;
import notifications.NotificationsScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RouteContentLambda implements Function2 {
    public final int variant;
    /**
     * Always passed as the first argument; what it does is up to the chosen target.
     */
    public final Function0 fallback;
    /**
     * Always passed as the second argument, after fallback.
     */
    public final Function0 content;

    /**
     * Nothing checks variant, so the caller must pass the number of the intended target.
     */
    public RouteContentLambda(Function0 fallback, Function0 content, int changed, int variant) {
        this.variant = variant;
        this.fallback = fallback;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        i1.v_2 composer = (i1.v_2) obj;
        // Values 0 through 16 each have a case; any other value, negative included, opens
        // ChatRoute.
        switch (variant) {
            case 0:
                {
                    int changedFlags = i1.b_2.q(1);
                    // Variants 0 to 2 go to MasterProfileScreens routes.
                    MasterProfileScreens.ReviewsRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 1:
                {
                    int changedFlags = i1.b_2.q(1);
                    MasterProfileScreens.MasterProfileRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 2:
                {
                    int changedFlags = i1.b_2.q(1);
                    MasterProfileScreens.DayAvailabilityRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 3:
                {
                    int changedFlags = i1.b_2.q(1);
                    // Variants 3 to 7 go to ScheduleScreens, MasterScreensKt, OfferComposables and
                    // MasterScreens targets, so a new case must pick the right holder.
                    ScheduleScreens.BreaksRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 4:
                {
                    int changedFlags = i1.b_2.q(1);
                    MasterScreensKt.ServiceAddressCard(fallback, content, composer, changedFlags);
                    break;
                }
            case 5:
                {
                    int changedFlags = i1.b_2.q(1);
                    MasterScreensKt.BookingsListScreen(fallback, content, composer, changedFlags);
                    break;
                }
            case 6:
                {
                    int changedFlags = i1.b_2.q(1);
                    OfferComposables.WorkSummary(fallback, content, composer, changedFlags);
                    break;
                }
            case 7:
                {
                    int changedFlags = i1.b_2.q(1);
                    MasterScreens.ServicesRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 8:
                {
                    int changedFlags = i1.b_2.q(1);
                    CyraLorScreen.CyraLorRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 9:
                {
                    int changedFlags = i1.b_2.q(1);
                    MasterSubscriptionScreenKt.MasterSubscriptionRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 10:
                {
                    // The only branch here with flag input 49 instead of 1.
                    int changedFlags = i1.b_2.q(49);
                    MembershipComponents.MembershipDialog(fallback, content, composer, changedFlags);
                    break;
                }
            case 11:
                {
                    int changedFlags = i1.b_2.q(1);
                    NotificationsScreensKt.NotificationsRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 12:
                {
                    int changedFlags = i1.b_2.q(1);
                    // Variants 12 to 14 all go to AccountScreens routes.
                    AccountScreens.DeletionRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 13:
                {
                    int changedFlags = i1.b_2.q(1);
                    AccountScreens.SessionsRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 14:
                {
                    int changedFlags = i1.b_2.q(1);
                    AccountScreens.DataRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 15:
                {
                    int changedFlags = i1.b_2.q(1);
                    MemberMarker.SupportRoute(fallback, content, composer, changedFlags);
                    break;
                }
            case 16:
                {
                    int changedFlags = i1.b_2.q(1);
                    CatalogScreensKt.FavoritesRoute(fallback, content, composer, changedFlags);
                    break;
                }
            default:
                {
                    int changedFlags = i1.b_2.q(1);
                    ChatScreens.ChatRoute(fallback, content, composer, changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
