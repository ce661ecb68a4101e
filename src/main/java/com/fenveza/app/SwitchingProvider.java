/*
 * Builds a new view model instance each time get() is called, picking the class by the integer id
 * fixed at construction. Each dependency is fetched at that moment from a provider field on the
 * singleton component and cast to the constructor's parameter type. Eight of the cases also take
 * the SavedStateHandle held by the view model component that created this object.
 * ViewModelComponentImpl creates one instance for each id from 0 to 41 and registers them by
 * string key, so the case numbers here and the ids there must stay in step.
 */
package com.fenveza.app;

import app.booking.BookingFormViewModel;
import app.booking.BookingViewModel;
import app.booking.DateSelectionViewModel;
import app.booking.JournalViewModel;
import app.booking.MasterImportViewModel;
import app.bookings.BookingsViewModel;
import app.catalog.FavoritesViewModel;
import app.catalog.PlacesViewModel;
import app.catalog.Producer;
import app.catalog.master.MasterProfileViewModel;
import app.chat.ChatInboxViewModel;
import app.chat.ChatPeerProfileViewModel;
import app.chat.ChatThreadsViewModel;
import app.clientcard.CardEditorViewModel;
import app.items.ItemsViewModel;
import app.britera.state.ValidationField;
import app.cyralor.ItemSelectionModel;
import app.membership.MembershipViewModel;
import app.ota.verify.UpdateManager;
import app.profile.AccountDeletionViewModel;
import app.profile.CardMatchesViewModel;
import app.profile.MatchCardsViewModel;
import app.profile.SavedProfilesViewModel;
import app.profile.SettingsViewModel;
import app.push.NotificationRepository;
import app.remote.AccountRepository;
import app.remote.AuthChallengeRepository;
import app.remote.AuthRepository;
import app.remote.BookingRepository;
import app.remote.CatalogRepository;
import app.remote.ChatRepository;
import app.remote.ComplaintService;
import app.remote.ItemLoader;
import app.remote.ItemRepository;
import app.remote.ItemsRepository;
import app.remote.ListRemoteSource;
import app.remote.MasterDayRepository;
import app.remote.MasterScheduleRepository;
import app.remote.CyraLorRepository;
import app.remote.MatchRepository;
import app.remote.MembershipRequestLoader;
import app.remote.OutboxRepository;
import app.remote.PortfolioRepository;
import app.remote.ProfileRepository;
import app.remote.RecoveryApi;
import app.remote.RequestPair;
import app.remote.ReviewsRepository;
import app.remote.SessionRepository;
import app.remote.StateHolder;
import app.remote.Stoppable;
import app.remote.SubscriptionRepository;
import app.remote.SuspendAction;
import app.remote.VisibilityRepository;
import app.schedule.MasterScheduleViewModel;
import app.schedule.MasterTimeOffViewModel;
import app.schedule.ScheduleBreakViewModel;
import app.session.AppPreferences;
import app.session.ThemePrefs;
import app.subscription.SubscriptionViewModel;
import app.support.SupportRepository;
import app.support.ui.SupportViewModel;
import app.support.ui.TicketViewModel;
import app.ui.content.AppStateViewModel;
import app.ui.content.MasterAccountViewModel;
import app.ui.content.MasterSelectionViewModel;
import app.ui.content.PhotoStreamWriter;
import app.ui.content.PortfolioViewModel;
import app.ui.content.VisibilityViewModel;
import app.update.ui.UpdateViewModel;
import app.work.ui.CitySelectViewModel;
import app.work.ui.OfferFormViewModel;
import app.work.ui.ServiceScheduleViewModel;
import app.work.ui.VerificationViewModel;
import com.fenveza.feature.auth.AuthViewModel;
import com.fenveza.feature.auth.LoginViewModel;
import notifications.NotificationSettingsViewModel;
import notifications.NotificationsViewModel;

/**
 * Creates the view model with the given index from the singleton and view model components.
 */
public final class SwitchingProvider implements dagger.internal.l_2 {
  /**
   * Shared source of dependencies: each case calls get() on one of its provider fields. A provider
   * returning an object of another type makes the cast throw ClassCastException.
   */
  public final SingletonComponentImpl componentImpl;
  /**
   * Only its savedStateHandle is read, by cases 3, 4, 13, 16, 17, 19, 20 and 27; the other cases
   * ignore it.
   */
  public final ViewModelComponentImpl viewModelComponentImpl;
  /**
   * Chooses the switch case in get(). A value outside 0 to 41 is accepted here and fails only when
   * get() runs.
   */
  public final int id;


  public SwitchingProvider(SingletonComponentImpl componentImpl,
      ViewModelComponentImpl viewModelComponentImpl, int id) {
    this.componentImpl = componentImpl;
    this.viewModelComponentImpl = viewModelComponentImpl;
    this.id = id;
  }

  @Override
  public final Object get() {
    // Nothing is fetched until this method runs, so creating a SwitchingProvider costs no
    // dependency lookups. Each call repeats the lookups and returns a distinct new object.
    switch (id) {
      case 0:
      // Cases 0 and 11 both take the auth challenge repository and the state holder, but in
      // opposite order, so keep each constructor's own parameter order when editing either one.
      return new LoginViewModel((AuthChallengeRepository) componentImpl.authChallengeRepository.get(), (StateHolder) componentImpl.stateHolder.get());

      case 1:
      return new ItemsViewModel((CatalogRepository) componentImpl.catalogRepository.get(), (ItemRepository) componentImpl.itemRepository.get());

      case 2:
      // Case 2 is the only case that reads the producer provider.
      return new PlacesViewModel((CatalogRepository) componentImpl.catalogRepository.get(), (Producer) componentImpl.producer.get());

      case 3:
      return new ChatPeerProfileViewModel((ChatRepository) componentImpl.chatRepository.get(), viewModelComponentImpl.savedStateHandle);

      case 4:
      // Two separate PhotoStreamWriter objects are created from the same app context rather than
      // fetched from a provider. Case 22 creates one more the same way, so each call yields new
      // writers.
      return new ChatThreadsViewModel((ChatRepository) componentImpl.chatRepository.get(), (ComplaintService) componentImpl.complaintService.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get(), new PhotoStreamWriter(componentImpl.appModule.context), new PhotoStreamWriter(componentImpl.appModule.context), viewModelComponentImpl.savedStateHandle);

      case 5:
      return new ChatInboxViewModel((ChatRepository) componentImpl.chatRepository.get());

      case 6:
      return new CardMatchesViewModel((MatchRepository) componentImpl.matchRepository.get());

      case 7:
      // Index 7 yields ClientShellViewModel, the type SessionExpiredContent receives. It pairs the
      // outbox repository with the stoppable, as cases 4, 13, 14, 15, 19, 20, 21 and 26 also do.
      return new ClientShellViewModel((AppPreferences) componentImpl.appPreferences.get(), (AuthRepository) componentImpl.authRepository.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get(), (StateHolder) componentImpl.stateHolder.get());

      case 8:
      return new AccountDeletionViewModel((SessionRepository) componentImpl.sessionRepository.get());

      case 9:
      return new MatchCardsViewModel((AccountRepository) componentImpl.accountRepository.get(), (SessionRepository) componentImpl.sessionRepository.get());

      case 10:
      return new FavoritesViewModel((CatalogRepository) componentImpl.catalogRepository.get());

      case 11:
      return new AuthViewModel((StateHolder) componentImpl.stateHolder.get(), (AuthChallengeRepository) componentImpl.authChallengeRepository.get(), (AuthRepository) componentImpl.authRepository.get(), (SuspendAction) componentImpl.suspendAction.get());

      case 12:
      // Cases 12, 37 and 38 take the outbox repository without the stoppable, while case 23 takes
      // the stoppable without the outbox.
      return new AppStateViewModel((AccountRepository) componentImpl.accountRepository.get(), (PortfolioRepository) componentImpl.portfolioRepository.get(), (VisibilityRepository) componentImpl.visibilityRepository.get(), (RequestPair) componentImpl.requestPair.get(), (SubscriptionRepository) componentImpl.subscriptionRepository.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (ThemePrefs) componentImpl.themePrefs.get());

      case 13:
      // Case 13 takes six arguments in fixed order: the booking, master day and item repositories,
      // then the outbox, the stoppable and the saved state handle.
      return new MasterImportViewModel((BookingRepository) componentImpl.bookingRepository.get(), (MasterDayRepository) componentImpl.masterDayRepository.get(), (ItemRepository) componentImpl.itemRepository.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get(), viewModelComponentImpl.savedStateHandle);

      case 14:
      return new ScheduleBreakViewModel((MasterScheduleRepository) componentImpl.masterScheduleRepository.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get());

      case 15:
      return new CardEditorViewModel((ItemLoader) componentImpl.itemLoader.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get());

      case 16:
      return new JournalViewModel((MasterDayRepository) componentImpl.masterDayRepository.get(), viewModelComponentImpl.savedStateHandle);

      case 17:
      // Case 17 is the only case that reads the items repository. That repository is distinct from
      // the item repository used by cases 1, 13 and 19.
      return new DateSelectionViewModel((ItemsRepository) componentImpl.itemsRepository.get(), viewModelComponentImpl.savedStateHandle);

      case 18:
      return new BookingViewModel((MasterDayRepository) componentImpl.masterDayRepository.get(), (PortfolioRepository) componentImpl.portfolioRepository.get());

      case 19:
      // Case 19 is the only case that reads the validationField provider. It takes the saved state
      // handle last, after the outbox, the stoppable and the validation field.
      return new BookingFormViewModel((ItemRepository) componentImpl.itemRepository.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get(), (ValidationField) componentImpl.validationField.get(), viewModelComponentImpl.savedStateHandle);

      case 20:
      return new OfferFormViewModel((ListRemoteSource) componentImpl.listRemoteSource.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get(), viewModelComponentImpl.savedStateHandle);

      case 21:
      return new MasterAccountViewModel((OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get());

      case 22:
      // Like case 4, this reaches through appModule for the context instead of using a provider.
      return new PortfolioViewModel((PortfolioRepository) componentImpl.portfolioRepository.get(), new PhotoStreamWriter(componentImpl.appModule.context));

      case 23:
      return new MasterProfileViewModel((CatalogRepository) componentImpl.catalogRepository.get(), (RecoveryApi) componentImpl.recoveryApi.get(), (Stoppable) componentImpl.stoppable.get());

      case 24:
      // Cases 20, 24, 27 and 28 all draw on the list remote source; only 20 and 27 add the saved
      // state handle.
      return new VerificationViewModel((ListRemoteSource) componentImpl.listRemoteSource.get());

      case 25:
      return new MasterSelectionViewModel((AccountRepository) componentImpl.accountRepository.get(), (PortfolioRepository) componentImpl.portfolioRepository.get(), (ReviewsRepository) componentImpl.reviewsRepository.get());

      case 26:
      return new MasterScheduleViewModel((MasterScheduleRepository) componentImpl.masterScheduleRepository.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (Stoppable) componentImpl.stoppable.get());

      case 27:
      return new ServiceScheduleViewModel((ListRemoteSource) componentImpl.listRemoteSource.get(), viewModelComponentImpl.savedStateHandle);

      case 28:
      return new CitySelectViewModel((ListRemoteSource) componentImpl.listRemoteSource.get());

      case 29:
      return new ItemSelectionModel((CyraLorRepository) componentImpl.cyraLorRepository.get());

      case 30:
      return new SubscriptionViewModel((SubscriptionRepository) componentImpl.subscriptionRepository.get());

      case 31:
      return new MasterTimeOffViewModel((MasterScheduleRepository) componentImpl.masterScheduleRepository.get());

      case 32:
      return new VisibilityViewModel((VisibilityRepository) componentImpl.visibilityRepository.get());

      case 33:
      // Case 33 combines the membership request loader with the account and session repositories.
      // Cases 9 and 37 also take both of those repositories.
      return new MembershipViewModel((MembershipRequestLoader) componentImpl.membershipRequestLoader.get(), (AccountRepository) componentImpl.accountRepository.get(), (SessionRepository) componentImpl.sessionRepository.get());

      case 34:
      return new BookingsViewModel((BookingRepository) componentImpl.bookingRepository.get(), (ReviewsRepository) componentImpl.reviewsRepository.get());

      case 35:
      // Cases 35 and 36 share the notification repository, and cases 39 and 40 share the support
      // repository; each case still builds its own view model instance.
      return new NotificationSettingsViewModel((NotificationRepository) componentImpl.notificationRepository.get());

      case 36:
      return new NotificationsViewModel((NotificationRepository) componentImpl.notificationRepository.get());

      case 37:
      // Case 37 takes five dependencies, including both theme preferences and app preferences.
      // Case 12 also reads theme preferences, and cases 7 and 38 also read app preferences.
      return new SettingsViewModel((AccountRepository) componentImpl.accountRepository.get(), (SessionRepository) componentImpl.sessionRepository.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (ThemePrefs) componentImpl.themePrefs.get(), (AppPreferences) componentImpl.appPreferences.get());

      case 38:
      return new SavedProfilesViewModel((ProfileRepository) componentImpl.profileRepository.get(), (AppPreferences) componentImpl.appPreferences.get(), (OutboxRepository) componentImpl.outboxRepository.get(), (AccountRepository) componentImpl.accountRepository.get());

      case 39:
      return new TicketViewModel((SupportRepository) componentImpl.supportRepository.get());

      case 40:
      return new SupportViewModel((SupportRepository) componentImpl.supportRepository.get());

      case 41:
      // Case 41 takes the update manager as its single dependency.
      return new UpdateViewModel((UpdateManager) componentImpl.updateManager.get());

      default:
      // Reached for any id outside 0 to 41. The AssertionError message is the id itself, so the
      // failing value appears in the exception.
      throw new AssertionError(id);
    }
  }
}
