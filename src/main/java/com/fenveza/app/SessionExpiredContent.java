/*
 * Renders the auth screen for one navigation destination. It hands AuthScreen an action built from
 * the captured coroutine scope, shell view model and nav controller. It also passes a notice
 * string, but only while the observed session-expired value is true. The action is rebuilt only
 * when one of those three objects changes or the tracker has nothing cached yet.
 */
package com.fenveza.app;

import animation.ContentScope;
import app.format.TextHelpers;
import com.fenveza.feature.auth.AuthScreenKt;
import core.NoResult;
import coroutines.TaskScope;
import functions.Action;
import functions.ComposableContent;
import navigation.BackStackEntry;
import navigation.NavigationController;
import runtime.ComposeTracker;
import runtime.ComposerEmpty;
import runtime.ObservableValue;

/**
 * Shows the auth screen, with a notice when the session has expired.
 */
public final class SessionExpiredContent implements ComposableContent {
  public final TaskScope coroutineScope;

  public final ClientShellViewModel viewModel;

  public final NavigationController navController;

  /**
   * Read on every invoke rather than cached, so the notice follows its current value. It must hold
   * a non-null Boolean, or the cast and unboxing at the AuthScreen call throw.
   */
  public final ObservableValue sessionExpired;

  public SessionExpiredContent(TaskScope coroutineScope, ClientShellViewModel viewModel, NavigationController navController,
      ObservableValue sessionExpired) {
    this.coroutineScope = coroutineScope;
    this.viewModel = viewModel;
    this.navController = navController;
    this.sessionExpired = sessionExpired;
  }

  @Override
  public final Object invoke(Object receiver, Object entry, Object composer, Object changed) {
    ContentScope contentScope = (ContentScope) receiver;
    BackStackEntry backStackEntry = (BackStackEntry) entry;
    ComposeTracker tracker = (ComposeTracker) composer;
    TextHelpers.checkNotNullArgs((Integer) changed, contentScope, "$this$composable", backStackEntry, "it");
    TaskScope coroutineScope = this.coroutineScope;
    // Using |= instead of || keeps each hasChanged call running on every pass, even after an
    // earlier one has reported a change.
    boolean dirty = tracker.hasChanged(coroutineScope);
    ClientShellViewModel viewModel = this.viewModel;
    dirty |= tracker.hasChanged(viewModel);
    NavigationController navController = this.navController;
    dirty |= tracker.hasChanged(navController);
    // Reuse the cached logout action unless one of its inputs changed
    Object logout = tracker.getCached();
    if (dirty || logout == ComposerEmpty.EMPTY) {
      logout = new StartupTask(coroutineScope, viewModel, navController, 0);
      tracker.putCached(logout);
    }
    AuthScreenKt.AuthScreen((Action) logout,
        ((Boolean) sessionExpired.getValue()).booleanValue() ? "Сессия истекла. Войдите снова." : null,
        null, tracker, 0, 4);
    return NoResult.INSTANCE;
  }
}
