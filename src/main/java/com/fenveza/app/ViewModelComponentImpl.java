/*
 * Wires the view-model layer of the dependency graph. The constructor keeps the SavedStateHandle
 * it receives and creates one SwitchingProvider for each index from 0 to 41. It passes itself to
 * each one, so those providers can later read that handle. Method a() then maps a string key per
 * view model to the matching provider and hands the read-only map to a new k_2. No view model is
 * built here; construction waits until a provider's get() is called.
 */
package com.fenveza.app;

import androidx.lifecycle.SavedStateHandle;
import app.booking.BookingUtilsKt;
import app.catalog.CatalogScreens;
import app.chat.ChatScreens;
import app.clientcard.MasterClientsKt;
import app.profile.AccountScreens;
import app.schedule.ScheduleScreens;
import app.support.ui.MemberMarker;
import app.ui.content.MasterProfileScreens;
import app.update.ui.UpdateScreens;
import app.work.ui.MasterScreensKt;
import com.fenveza.feature.auth.AuthScreenKt;
import di.ViewModelEntryPoint;
import inject.InjectorMarker;

import java.util.Collections;
import java.util.Map;

/**
 * Holds one provider per view model and maps view model keys to them.
 */
public final class ViewModelComponentImpl implements ViewModelEntryPoint, dagger.hilt.android.internal.lifecycle.i_2, InjectorMarker {
  /**
   * Per-instance handle given to the view models at indices 3, 4, 13, 16, 17, 19, 20 and 27 when
   * their providers run.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Index 0, which SwitchingProvider turns into LoginViewModel. AuthViewModel comes instead from
   * authScreenViewModelProvider at index 11.
   */
  public final SwitchingProvider authViewModelProvider;

  /**
   * Index 1, which builds ItemsViewModel from the catalog and item repositories.
   */
  public final SwitchingProvider chatViewModelProvider;

  /**
   * Index 2, PlacesViewModel, the only view model taking the producer dependency.
   */
  public final SwitchingProvider placesViewModelProvider;

  public final SwitchingProvider chatPeerProfileViewModelProvider;

  /**
   * Index 4, ChatThreadsViewModel, one of the eight view models here that receive
   * savedStateHandle.
   */
  public final SwitchingProvider chatThreadsViewModelProvider;

  public final SwitchingProvider chatInboxViewModelProvider;

  public final SwitchingProvider cardMatchesViewModelProvider;

  public final SwitchingProvider appViewModelProvider;

  public final SwitchingProvider accountDeletionViewModelProvider;

  public final SwitchingProvider matchCardsViewModelProvider;

  public final SwitchingProvider favoritesViewModelProvider;

  public final SwitchingProvider authScreenViewModelProvider;

  /**
   * Index 12, AppStateViewModel, built from seven singleton dependencies and no saved state
   * handle.
   */
  public final SwitchingProvider appStateViewModelProvider;

  public final SwitchingProvider masterImportViewModelProvider;

  public final SwitchingProvider scheduleBreakViewModelProvider;

  /**
   * Index 15, built as CardEditorViewModel from the item loader, the outbox repository and the
   * stoppable.
   */
  public final SwitchingProvider cardEditorViewModelProvider;

  public final SwitchingProvider journalViewModelProvider;

  public final SwitchingProvider dateSelectionViewModelProvider;

  public final SwitchingProvider bookingViewModelProvider;

  public final SwitchingProvider bookingFormViewModelProvider;

  public final SwitchingProvider offerFormViewModelProvider;

  public final SwitchingProvider masterAccountViewModelProvider;

  public final SwitchingProvider portfolioViewModelProvider;

  /**
   * Index 23, MasterProfileViewModel, which also needs the recovery API.
   */
  public final SwitchingProvider masterProfileViewModelProvider;

  public final SwitchingProvider verificationViewModelProvider;

  public final SwitchingProvider masterSelectionViewModelProvider;

  public final SwitchingProvider masterScheduleViewModelProvider;

  public final SwitchingProvider serviceScheduleViewModelProvider;

  public final SwitchingProvider citySelectViewModelProvider;

  /**
   * Index 29, which builds ItemSelectionModel from the CyraLor repository.
   */
  public final SwitchingProvider itemSelectionModelProvider;

  public final SwitchingProvider subscriptionViewModelProvider;

  public final SwitchingProvider masterTimeOffViewModelProvider;

  public final SwitchingProvider visibilityViewModelProvider;

  /**
   * Index 33, MembershipViewModel, built from the membership request loader plus the account and
   * session repositories.
   */
  public final SwitchingProvider membershipViewModelProvider;

  public final SwitchingProvider bookingsViewModelProvider;

  public final SwitchingProvider notificationSettingsViewModelProvider;

  public final SwitchingProvider notificationsViewModelProvider;

  /**
   * Index 37, SettingsViewModel, the one view model taking both theme and app preferences.
   */
  public final SwitchingProvider settingsViewModelProvider;

  /**
   * Index 38, SavedProfilesViewModel, which takes the profile repository, app preferences, outbox
   * and account repository in that order.
   */
  public final SwitchingProvider savedProfilesViewModelProvider;

  public final SwitchingProvider ticketViewModelProvider;

  public final SwitchingProvider supportViewModelProvider;

  /**
   * Index 41, the last id, built as UpdateViewModel from the update manager.
   */
  public final SwitchingProvider updateViewModelProvider;

  public ViewModelComponentImpl(SingletonComponentImpl componentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl,
      SavedStateHandle savedStateHandleParam) {
    // Assigned before any provider is created, so the handle is already in place on the object
    // every provider holds.
    this.savedStateHandle = savedStateHandleParam;
    // Each integer must equal the case label in SwitchingProvider.get() that builds the intended
    // view model. Providers are only stored here, so a wrong index shows up only when get() is
    // first called.
    authViewModelProvider = new SwitchingProvider(componentImpl, this, 0);
    chatViewModelProvider = new SwitchingProvider(componentImpl, this, 1);
    placesViewModelProvider = new SwitchingProvider(componentImpl, this, 2);
    chatPeerProfileViewModelProvider = new SwitchingProvider(componentImpl, this, 3);
    chatThreadsViewModelProvider = new SwitchingProvider(componentImpl, this, 4);
    chatInboxViewModelProvider = new SwitchingProvider(componentImpl, this, 5);
    cardMatchesViewModelProvider = new SwitchingProvider(componentImpl, this, 6);
    appViewModelProvider = new SwitchingProvider(componentImpl, this, 7);
    accountDeletionViewModelProvider = new SwitchingProvider(componentImpl, this, 8);
    matchCardsViewModelProvider = new SwitchingProvider(componentImpl, this, 9);
    favoritesViewModelProvider = new SwitchingProvider(componentImpl, this, 10);
    authScreenViewModelProvider = new SwitchingProvider(componentImpl, this, 11);
    appStateViewModelProvider = new SwitchingProvider(componentImpl, this, 12);
    masterImportViewModelProvider = new SwitchingProvider(componentImpl, this, 13);
    scheduleBreakViewModelProvider = new SwitchingProvider(componentImpl, this, 14);
    cardEditorViewModelProvider = new SwitchingProvider(componentImpl, this, 15);
    journalViewModelProvider = new SwitchingProvider(componentImpl, this, 16);
    dateSelectionViewModelProvider = new SwitchingProvider(componentImpl, this, 17);
    bookingViewModelProvider = new SwitchingProvider(componentImpl, this, 18);
    bookingFormViewModelProvider = new SwitchingProvider(componentImpl, this, 19);
    offerFormViewModelProvider = new SwitchingProvider(componentImpl, this, 20);
    masterAccountViewModelProvider = new SwitchingProvider(componentImpl, this, 21);
    portfolioViewModelProvider = new SwitchingProvider(componentImpl, this, 22);
    masterProfileViewModelProvider = new SwitchingProvider(componentImpl, this, 23);
    verificationViewModelProvider = new SwitchingProvider(componentImpl, this, 24);
    masterSelectionViewModelProvider = new SwitchingProvider(componentImpl, this, 25);
    masterScheduleViewModelProvider = new SwitchingProvider(componentImpl, this, 26);
    serviceScheduleViewModelProvider = new SwitchingProvider(componentImpl, this, 27);
    citySelectViewModelProvider = new SwitchingProvider(componentImpl, this, 28);
    itemSelectionModelProvider = new SwitchingProvider(componentImpl, this, 29);
    subscriptionViewModelProvider = new SwitchingProvider(componentImpl, this, 30);
    masterTimeOffViewModelProvider = new SwitchingProvider(componentImpl, this, 31);
    visibilityViewModelProvider = new SwitchingProvider(componentImpl, this, 32);
    membershipViewModelProvider = new SwitchingProvider(componentImpl, this, 33);
    bookingsViewModelProvider = new SwitchingProvider(componentImpl, this, 34);
    notificationSettingsViewModelProvider = new SwitchingProvider(componentImpl, this, 35);
    notificationsViewModelProvider = new SwitchingProvider(componentImpl, this, 36);
    settingsViewModelProvider = new SwitchingProvider(componentImpl, this, 37);
    savedProfilesViewModelProvider = new SwitchingProvider(componentImpl, this, 38);
    ticketViewModelProvider = new SwitchingProvider(componentImpl, this, 39);
    supportViewModelProvider = new SwitchingProvider(componentImpl, this, 40);
    // Index 41 is the highest id. A new view model needs a field here, an entry in a() and a case
    // in SwitchingProvider.get(), all with the same number.
    updateViewModelProvider = new SwitchingProvider(componentImpl, this, 41);
  }

  @Override
  public final dagger.internal.k_2 a() {
    androidx.work.impl.m_2 mapBuilder = new androidx.work.impl.m_2(1);
    int loginFlag = AuthScreenKt.initialState;
    Map map = mapBuilder.h;
    // Keys are the view models' class names
    map.put("com.fenveza.feature.auth.w", authViewModelProvider);
    map.put("vc.t", chatViewModelProvider);
    int placesFlag = CatalogScreens.filler;
    map.put("xc.o0", placesViewModelProvider);
    int chatPeerProfileFlag = ChatScreens.initialState;
    map.put("yc.o", chatPeerProfileViewModelProvider);
    int chatThreadsFlag = ChatScreens.initialState;
    map.put("yc.j0", chatThreadsViewModelProvider);
    int chatInboxFlag = ChatScreens.initialState;
    map.put("yc.o0", chatInboxViewModelProvider);
    int cardMatchesFlag = AccountScreens.emptyFlag;
    map.put("kd.j", cardMatchesViewModelProvider);
    // This key maps to index 7, ClientShellViewModel, the only view model here from
    // com.fenveza.app.
    map.put("com.fenveza.app.n0", appViewModelProvider);
    int accountDeletionFlag = AccountScreens.emptyFlag;
    map.put("kd.v", accountDeletionViewModelProvider);
    int matchCardsFlag = AccountScreens.emptyFlag;
    map.put("kd.h0", matchCardsViewModelProvider);
    int favoritesFlag = CatalogScreens.filler;
    map.put("xc.v0", favoritesViewModelProvider);
    int authFlag = AuthScreenKt.initialState;
    // Index 11, the AuthViewModel provider, sits under a different key from index 0 above,
    // although both view models come from the auth package.
    map.put("com.fenveza.feature.auth.c1", authScreenViewModelProvider);
    int appStateFlag = MasterProfileScreens.initialFlags;
    map.put("ad.n0", appStateViewModelProvider);
    int masterImportFlag = BookingUtilsKt.ZERO_FLAG;
    map.put("fd.q0", masterImportViewModelProvider);
    int scheduleBreakFlag = ScheduleScreens.defaultIndex;
    map.put("bd.s", scheduleBreakViewModelProvider);
    int cardEditorFlag = MasterClientsKt.ZERO_INDEX;
    map.put("zc.f0", cardEditorViewModelProvider);
    int journalFlag = BookingUtilsKt.ZERO_FLAG;
    map.put("fd.z0", journalViewModelProvider);
    int dateSelectionFlag = BookingUtilsKt.ZERO_FLAG;
    map.put("fd.s1", dateSelectionViewModelProvider);
    int bookingFlag = BookingUtilsKt.ZERO_FLAG;
    map.put("fd.g3", bookingViewModelProvider);
    map.put("fd.z3", bookingFormViewModelProvider);
    int offerFormFlag = MasterScreensKt.stateFlags;
    map.put("cd.x", offerFormViewModelProvider);
    int masterAccountFlag = MasterProfileScreens.initialFlags;
    map.put("ad.g1", masterAccountViewModelProvider);
    int portfolioFlag = MasterProfileScreens.initialFlags;
    map.put("ad.d2", portfolioViewModelProvider);
    map.put("gd.o", masterProfileViewModelProvider);
    int verificationFlag = MasterScreensKt.stateFlags;
    map.put("cd.m0", verificationViewModelProvider);
    int masterSelectionFlag = MasterProfileScreens.initialFlags;
    map.put("ad.x2", masterSelectionViewModelProvider);
    int masterScheduleFlag = ScheduleScreens.defaultIndex;
    map.put("bd.h1", masterScheduleViewModelProvider);
    int serviceScheduleFlag = MasterScreensKt.stateFlags;
    map.put("cd.b1", serviceScheduleViewModelProvider);
    int citySelectFlag = MasterScreensKt.stateFlags;
    map.put("cd.s1", citySelectViewModelProvider);
    map.put("dd.p", itemSelectionModelProvider);
    map.put("ed.n", subscriptionViewModelProvider);
    int masterTimeOffFlag = ScheduleScreens.defaultIndex;
    map.put("bd.n1", masterTimeOffViewModelProvider);
    int visibilityFlag = MasterProfileScreens.initialFlags;
    map.put("ad.f3", visibilityViewModelProvider);
    map.put("hd.q", membershipViewModelProvider);
    map.put("wc.y", bookingsViewModelProvider);
    // Indices 35 and 36 share the notification repository, but each has its own key and provider,
    // so each lookup builds its own instance.
    map.put("id.m", notificationSettingsViewModelProvider);
    map.put("id.a0", notificationsViewModelProvider);
    int settingsFlag = AccountScreens.emptyFlag;
    map.put("kd.w0", settingsViewModelProvider);
    int savedProfilesFlag = AccountScreens.emptyFlag;
    map.put("kd.f1", savedProfilesViewModelProvider);
    int ticketFlag = MemberMarker.emptyFlag;
    // Indices 39 and 40 likewise share the support repository behind two separate keys.
    map.put("ld.h0", ticketViewModelProvider);
    int supportFlag = MemberMarker.emptyFlag;
    map.put("ld.k0", supportViewModelProvider);
    int updateFlag = UpdateScreens.initialFlag;
    map.put("md.u", updateViewModelProvider);
    // With 42 entries the EMPTY_MAP branch is not taken here. The result is an unmodifiable view,
    // so any put through it throws UnsupportedOperationException, and the builder's map is not
    // touched again after this line.
    Map result = map.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map);
    return new dagger.internal.k_2(result);
  }

  @Override
  public final void b() {
    Map assistedMap = Collections.EMPTY_MAP;
  }
}
