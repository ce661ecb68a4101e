/*
 * Stores and reads saved account profiles in preferences. parseSavedProfiles decodes a JSON string
 * with the codec and keeps entries whose accountId passes the p0 check. It returns an empty list
 * when the input is null, is flagged by that check or fails to decode. saveSession turns a Session
 * into a SavedProfile stamped with the clock's current time and writes it through a data store
 * edit. The constructor also builds a SuspendCollector over the preferences' secondaryActions
 * flow.
 */
package app.remote;

import com.fenveza.core.model.SavedProfile;
import com.fenveza.core.model.Session;

import app.http.ResultUtils;
import app.session.AppPreferences;
import app.session.MappedFlow;
import app.work.AppContext;
import functions.Action;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public final class ProfileRepository {
    public static final ig.c_2 SAVED_PROFILES_SERIALIZER = kotlin.collections.i0_2.a(SavedProfile.Companion.serializer());
    public final jg.c_2 codec;
    public final SuspendCollector api;
    public final AppPreferences store;
    public final Action clock;

    public ProfileRepository(AppPreferences prefs, jg.c_2 codec) {
        InstantNow dateTime = InstantNow.INSTANCE;
        this.store = prefs;
        this.codec = codec;
        this.clock = dateTime;
        MappedFlow secondaryActions = prefs.secondaryActions;
        this.api = new SuspendCollector(1, secondaryActions, this);
    }

    public final List parseSavedProfiles(String json) {
        kotlin.collections.u_2 empty = kotlin.collections.u_2.h;
        Object fallback = empty;
        // A null json, or one that p0 flags, skips decoding and returns the shared empty fallback.
        if (json != null && !kotlin.text.p_2.p0(json)) {
            Object result;
            try {
                result = (List) this.codec.c(ProfileRepository.SAVED_PROFILES_SERIALIZER, json);
            } catch (Throwable error) {
                // Any decoding error is caught here rather than thrown to the caller.
                result = ResultUtils.createFailure(error);
            }
            // A failure value falls back to the empty list; otherwise the decoded list is
            // iterated.
            Iterable iterable = (Iterable) (!(result instanceof kotlin.Result.Failure) ? result : fallback);
            ArrayList list = new ArrayList<>();
            for (Object item : iterable) {
                Object copy;
                Object original = copy = item;
                if (!kotlin.text.p_2.p0(((SavedProfile) copy).getAccountId())) {
                    list.add(original);
                }
            }
            return list;
        }
        return empty;
    }

    public final Object saveSession(Session account, SaveSessionContinuation continuation) {
        String value;
        // A missing phone is stored as an empty string. The timestamp is the clock's Instant in
        // ISO-8601 text.
        SavedProfile profile = new SavedProfile(
                account.getAccount().getId(),
                (value = account.getAccount().getPhone()) == null ? "" : value,
                account.getAccount().getName(),
                account.isMaster(),
                account.isAdmin(),
                ((Instant) this.clock.invoke()).toString()
        );
        actions.ActionLambda action = new actions.ActionLambda(7, this, profile);
        Object result = AppContext.edit(this.store.dataStore,
                new evvivia.RawConnectionSuspend(action, null, 2),
                continuation);
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Any completed result is collapsed to Unit, so callers see either the suspension marker
        // or Unit.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
