/*
 * Composable lambda that renders one item with a boolean flag and a second argument. The
 * composable is chosen by kind from fourteen targets spanning work, offer, auth, booking, client,
 * device, support, theme, catalog, chat and filter screens. Both item and second are stored as
 * Object and cast back to the types each kind expects, so the kind given to a constructor must
 * agree with what was captured. Which field goes to which parameter, and in what order, differs
 * from target to target, so check each branch before reordering fields.
 */
package app.work.ui;

import app.booking.BookingDetailKt;
import app.booking.ClientScreens;
import app.booking.BriteRaActions;
import app.bookings.BookingsComposables;
import app.catalog.CatalogScreensKt;
import app.chat.ChatScreensKt;
import app.chat.PickedAttachment;
import app.clientcard.ClientFilter;
import app.clientcard.ClientListComposables;
import app.profile.DeviceComposablesKt;
import app.support.ui.FaqTopic;
import app.support.ui.SupportComponents;
import app.support.ui.SupportFaqKt;
import app.support.ui.SupportOption;
import app.theme.ThemeSettingsKt;
import com.fenveza.core.model.BookingDetail;
import com.fenveza.core.model.Device;
import com.fenveza.core.model.MasterClient;
import com.fenveza.core.model.Offer;
import com.fenveza.core.model.Place;
import com.fenveza.core.model.ThemeMode;
import com.fenveza.core.model.Work;
import com.fenveza.feature.auth.AuthFormFields;
import functions.Action;
import functions.ComposeLambda;
import functions.Function1;
import lang.Function;
import lang.Unit;
import runtime.Composer;
import runtime.Updater;

public final class DetailAction implements ComposeLambda {
    /**
     * Values 0 to 12 pick specific targets. Any other value renders a client filter chip.
     */
    public final int kind;
    public final Object item;
    public final Object second;
    public final boolean flag;

    /**
     * Used when the second value is a Function. The caller supplies kind, and changed is not
     * stored.
     */
    public DetailAction(Object item, Function second, boolean flag, int changed, int kind) {
        this.kind = kind;
        this.item = item;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Same fields with second typed as any Object, such as an actions holder. Here too the caller
     * supplies kind and changed is dropped.
     */
    public DetailAction(Object item, boolean flag, Object second, int changed, int kind) {
        this.kind = kind;
        this.item = item;
        this.flag = flag;
        this.second = second;
    }

    /**
     * Always produces kind 2, the personal data consent field, keeping the adapter in item and the
     * text in second.
     */
    public DetailAction(boolean flag, StateActionAdapter adapter, String text, int changed) {
        this.kind = 2;
        this.flag = flag;
        this.item = adapter;
        this.second = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                // Work item, with the flag passed between the work and its action.
                Work work = (Work) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                WorkFormKt.WorkItem(work, this.flag, action, composer, flags);
                break;
            }
            case 1: {
                // The offer card receives the whole MasterServicesActions holder rather than a
                // single action.
                Offer offer = (Offer) this.item;
                MasterServicesActions actions = (MasterServicesActions) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                OfferComposables.OfferCard(offer, this.flag, actions, composer, flags);
                break;
            }
            case 2: {
                StateActionAdapter adapter = (StateActionAdapter) this.item;
                String text = (String) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                // The flag comes first here, ahead of the adapter and the text.
                AuthFormFields.PersonalDataConsent(this.flag, adapter, text, composer, flags);
                break;
            }
            case 3: {
                String value = (String) this.item;
                // The text field reads second as the value-change callback, and the flag comes
                // last, after it.
                Function1 onValueChange = (Function1) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                AuthFormFields.PlainTextField(value, onValueChange, this.flag, composer, flags);
                break;
            }
            case 4: {
                BookingDetail detail = (BookingDetail) this.item;
                // The booking action buttons receive the BriteRaActions holder as second.
                BriteRaActions actions = (BriteRaActions) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                BookingDetailKt.actionButtons(detail, this.flag, actions, composer, flags);
                break;
            }
            case 5: {
                // Kinds 5 through 11 share one shape: the item, then the flag, then an Action
                // taken from second.
                MasterClient client = (MasterClient) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                ClientScreens.ClientListItem(client, this.flag, action, composer, flags);
                break;
            }
            case 6: {
                Device device = (Device) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                DeviceComposablesKt.DeviceItem(device, this.flag, action, composer, flags);
                break;
            }
            case 7: {
                SupportOption option = (SupportOption) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                SupportComponents.TopicItem(option, this.flag, action, composer, flags);
                break;
            }
            case 8: {
                FaqTopic topic = (FaqTopic) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                SupportFaqKt.FaqEntryRow(topic, this.flag, action, composer, flags);
                break;
            }
            case 9: {
                ThemeMode mode = (ThemeMode) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                ThemeSettingsKt.ThemeOption(mode, this.flag, action, composer, flags);
                break;
            }
            case 10: {
                BookingDetail detail = (BookingDetail) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                BookingsComposables.ReviewSection(detail, this.flag, action, composer, flags);
                break;
            }
            case 11: {
                Place place = (Place) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                CatalogScreensKt.placeItem(place, this.flag, action, composer, flags);
                break;
            }
            case 12: {
                PickedAttachment attachment = (PickedAttachment) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                // The attachment card passes 9 instead of 1 and takes the action before the flag.
                int flags = Updater.updateChangedFlags(9);
                ChatScreensKt.FileAttachmentCard(attachment, action, this.flag, composer, flags);
                break;
            }
            default: {
                // Every kind above 12 lands here, so an unexpected kind whose item is not a
                // ClientFilter fails with ClassCastException.
                ClientFilter filter = (ClientFilter) this.item;
                Action action = (Action) this.second;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                ClientListComposables.FilterChip(filter, this.flag, action, composer, flags);
                break;
            }
        }
        // Returns Unit for every kind.
        return Unit.INSTANCE;
    }
}
