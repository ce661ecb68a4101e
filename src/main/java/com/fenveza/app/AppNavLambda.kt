/*
 * Acts as one function object with three behaviours, chosen by caseId, which each constructor
 * fixes. Case 0 takes a builder and hands it every app route pattern, from onboarding and auth
 * through the master, notifications, chat, profile, support and about screens, each paired with
 * its content object. Case 1 screens digit-only text input against a pattern length and passes
 * complete input to the repository. Case 2 reads and updates a per-id score from a pair of
 * entries. The constructors store their arguments in shared, loosely typed fields, and invoke
 * casts them back per case, so a field only holds what that case's constructor wrote.
 */
package com.fenveza.app

import app.booking.ui.o2_2
import i1.i2_2
import i1.s4
import java.util.Locale
import s.x1_2

class AppNavLambda : lf.l_2 {
    /**
     * Selects the branch of invoke: 0 for the route table, 1 for the digit-input handler and 2 for
     * the entry scoring; each constructor writes exactly one of these values.
     */
    @JvmField val caseId: Int
    /**
     * The Any? slots hold a different type in each case, and invoke casts each one back to what
     * its case's constructor stored. Moving an argument to another slot in a constructor without
     * changing the matching cast fails with ClassCastException when invoke runs. navState is the
     * only slot typed i2_2 in all three constructors, so case 2 reads it without a cast.
     */
    @JvmField val controller: Any?
    @JvmField val navState: i2_2
    @JvmField val onResult: Any?
    @JvmField val repository: Any?
    @JvmField val locale: Any?
    @JvmField val session: Any?
    @JvmField val query: Any?

    constructor(
        controller: f1.e0_2,
        navState: i2_2,
        onResult: lf.l_2,
        repository: f1.z_2,
        locale: Locale,
        session: o2_2,
        query: i2_2,
    ) {
        // Builds case 1. controller supplies the pattern whose length bounds the input, and
        // repository.j receives the digits with that pattern and locale. session.a turns the
        // result into text for navState, and query receives each accepted field value.
        this.caseId = 1
        this.controller = controller
        this.navState = navState
        this.onResult = onResult
        this.repository = repository
        this.locale = locale
        this.session = session
        this.query = query
    }

    /**
     * Builds case 2. controller is the per-id score store, and onResult supplies the flag read
     * alongside navState. repository, query and locale are the three functions applied to the
     * pair, and session holds the list that decides whether a pair is scored at all.
     */
    constructor(
        controller: p.b0_2,
        onResult: s5.i_2,
        repository: lf.l_2,
        query: lf.l_2,
        locale: lf.l_2,
        session: s4,
        navState: i2_2,
    ) {
        this.caseId = 2
        this.controller = controller
        this.onResult = onResult
        this.repository = repository
        this.query = query
        this.locale = locale
        this.session = session
        this.navState = navState
    }

    /**
     * Builds case 0. controller reaches every screen content object, and session reaches the
     * favorites, session, account and chat contents. onResult and repository go to the auth,
     * auth/switch and account contents, query is the shared state for the account screens, and
     * locale is the state given to the chat thread screen.
     */
    constructor(
        controller: r5.f0_2,
        onResult: uf.c0_2,
        repository: AppEnvironment,
        navState: i2_2,
        session: lf.a_2,
        query: i2_2,
        locale: i2_2,
    ) {
        this.caseId = 0
        this.controller = controller
        this.onResult = onResult
        this.repository = repository
        this.navState = navState
        this.session = session
        this.query = query
        this.locale = locale
    }

    /**
     * Runs the behaviour picked by caseId on p1, whose type also depends on the case: a route
     * builder for 0, a text field value for 1 and an entry pair for 2. Cases 0 and 1 return
     * qe.z0.a, while case 2 returns the value it builds for the pair.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val navController = controller as r5.f0_2
                val scope = onResult as uf.c0_2
                val environment = repository as AppEnvironment
                val appAction = session as lf.a_2
                val sharedState = query as i2_2
                val chatState = locale as i2_2
                val builder = p1 as r5.c0_2
                // Each call passes builder, the route pattern, an optional argument list and the
                // content wrapped by r1.d_2. Every call with a null list passes 254 and every call
                // with a list passes 252, so a route that gains or drops its list should follow
                // the same pairing.
                n8.a_2.g(builder,
                    "onboarding",
                    null,
                    r1.d_2(RouteContentLambda(navController, 0), true, -729526594), 254
                )
                n8.a_2.g(builder,
                    "auth",
                    null,
                    r1.d_2(AuthRouteContent(scope, environment, navController, navState), true, 1398483637), 254
                )
                // Only some placeholders get a declared argument, here {phone} through
                // NavArgumentSetup(9). Routes with {masterId} or {bookingId} pass null, and
                // RouteContentLambda cases 6, 7 and 9 read those values from the entry as strings.
                n8.a_2.g(builder,
                    "auth/switch/{phone}",
                    listOf(r5.g_2.f("phone", NavArgumentSetup(9))),
                    r1.d_2(SwitchAndChatRouteContent(scope, environment, navController), true, 397427766), 252
                )
                // RouteContentLambda's caseId maps to the routes registered here: 0 onboarding, 1
                // master/outbox, 2 catalog, 3 support/faq, 4 about, 5 about/update, 6
                // master-profile, 7 booking, 8 bookings and 9 bookings/detail. A new case there
                // needs its own call here.
                n8.a_2.g(builder,
                    "catalog",
                    null,
                    r1.d_2(RouteContentLambda(navController, 2), true, -603628105), 254
                )
                n8.a_2.g(builder,
                    "master-profile/{masterId}",
                    null,
                    r1.d_2(RouteContentLambda(navController, 6), true, -1604683976), 254
                )
                n8.a_2.g(builder,
                    "booking/{masterId}",
                    null,
                    r1.d_2(RouteContentLambda(navController, 7), true, 1689227449), 254
                )
                n8.a_2.g(builder,
                    "favorites",
                    null,
                    r1.d_2(FavoritesRouteContent(0, navController, appAction), true, 688171578), 254
                )
                n8.a_2.g(builder,
                    "bookings",
                    null,
                    r1.d_2(RouteContentLambda(navController, 8), true, -312884293), 254
                )
                n8.a_2.g(builder,
                    "bookings/detail/{bookingId}",
                    null,
                    r1.d_2(RouteContentLambda(navController, 9), true, -1313940164), 254
                )
                // SessionRouteContent takes an index from 0 to 29 across the master,
                // notifications, chat, profile and support routes, and each index appears exactly
                // once. The index travels with its route string, not with its position in this
                // list.
                n8.a_2.g(builder,
                    "master/today",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 0), true, 1979971261), 254
                )
                // AccountRouteContent is built in two ways: a six-argument form ending in 0 here
                // and 1 for profile, and a five-argument form with a different order for
                // profile/become-master.
                n8.a_2.g(builder,
                    "master/account",
                    null,
                    r1.d_2(AccountRouteContent(navController, appAction, sharedState, scope, environment, 0), true, -1201366871), 254
                )
                n8.a_2.g(builder,
                    "master/outbox",
                    null,
                    r1.d_2(RouteContentLambda(navController, 1), true, 2092544554), 254
                )
                n8.a_2.g(builder,
                    "master/portfolio",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 1), true, 1091488683), 254
                )
                n8.a_2.g(builder,
                    "master/day/{date}",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 2), true, 90432812), 254
                )
                // Only start, which sits in the query part after the question mark, gets a
                // declared argument; {date} in the path is passed without one, as in master/day.
                n8.a_2.g(builder,
                    "master/booking/new/{date}?start={start}",
                    listOf(r5.g_2.f("start", NavArgumentSetup(7))),
                    r1.d_2(SessionRouteContent(navController, appAction, 3), true, -910623059), 252
                )
                n8.a_2.g(builder,
                    "master/import/{date}",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 4), true, -1911678930), 254
                )
                n8.a_2.g(builder,
                    "master/visibility",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 5), true, 1382232495), 254
                )
                n8.a_2.g(builder,
                    "master/subscription",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 6), true, 381176624), 254
                )
                n8.a_2.g(builder,
                    "master/booking/{bookingId}",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 7), true, -619879247), 254
                )
                n8.a_2.g(builder,
                    "master/clients",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 8), true, -1620935118), 254
                )
                n8.a_2.g(builder,
                    "master/clients/chat/{threadId}",
                    listOf(r5.g_2.f("threadId", NavArgumentSetup(8))),
                    r1.d_2(SessionRouteContent(navController, appAction, 9), true, 2125639496), 252
                )
                n8.a_2.g(builder,
                    "master/schedule",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 10), true, 1124583625), 254
                )
                n8.a_2.g(builder,
                    "master/schedule/breaks",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 11), true, 123527754), 254
                )
                n8.a_2.g(builder,
                    "master/schedule/time-off",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 12), true, -877528117), 254
                )
                n8.a_2.g(builder,
                    "master/stats",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 13), true, -1878583988), 254
                )
                n8.a_2.g(builder,
                    "master/reviews",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 14), true, 1415327437), 254
                )
                n8.a_2.g(builder,
                    "master/services",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 15), true, 414271566), 254
                )
                // Three arguments are declared here, including name from the query part. Across
                // the table, NavArgumentSetup values 7 to 14 are each used once.
                n8.a_2.g(builder,
                    "master/services/schedule/{kind}/{id}?name={name}",
                    listOf(r5.g_2.f("kind", NavArgumentSetup(10)), r5.g_2.f("id", NavArgumentSetup(11)), r5.g_2.f("name", NavArgumentSetup(12))),
                    r1.d_2(SessionRouteContent(navController, appAction, 16), true, -586784305), 252
                )
                n8.a_2.g(builder,
                    "master/services/proposals",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 17), true, -1587840176), 254
                )
                n8.a_2.g(builder,
                    "master/services/new",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 18), true, 1706071249), 254
                )
                n8.a_2.g(builder,
                    "master/services/edit/{offerId}",
                    listOf(r5.g_2.f("offerId", NavArgumentSetup(13))),
                    r1.d_2(SessionRouteContent(navController, appAction, 19), true, 1157678567), 252
                )
                n8.a_2.g(builder,
                    "notifications",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 20), true, 156622696), 254
                )
                n8.a_2.g(builder,
                    "notifications/settings",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 21), true, -844433175), 254
                )
                n8.a_2.g(builder,
                    "chat",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 22), true, -1845489046), 254
                )
                // chat/{threadId} uses SwitchAndChatRouteContent with the session and locale
                // slots, a different constructor from auth/switch. The chat/peer route below uses
                // SessionRouteContent with a declared threadId.
                n8.a_2.g(builder,
                    "chat/{threadId}",
                    null,
                    r1.d_2(SwitchAndChatRouteContent(navController, appAction, chatState), true, 1448422379), 254
                )
                n8.a_2.g(builder,
                    "chat/peer/{threadId}",
                    listOf(r5.g_2.f("threadId", NavArgumentSetup(14))),
                    r1.d_2(SessionRouteContent(navController, appAction, 23), true, 447366508), 252
                )
                n8.a_2.g(builder,
                    "profile",
                    null,
                    r1.d_2(AccountRouteContent(navController, appAction, sharedState, scope, environment, 1), true, -553689363), 254
                )
                n8.a_2.g(builder,
                    "profile/become-master",
                    null,
                    r1.d_2(AccountRouteContent(navController, sharedState, scope, environment, appAction), true, -1554745234), 254
                )
                n8.a_2.g(builder,
                    "profile/card-matches",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 24), true, 1739166191), 254
                )
                n8.a_2.g(builder,
                    "profile/profiles",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 25), true, 738110320), 254
                )
                n8.a_2.g(builder,
                    "profile/devices",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 26), true, 189717638), 254
                )
                n8.a_2.g(builder,
                    "profile/delete-account",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 27), true, -811338233), 254
                )
                n8.a_2.g(builder,
                    "support",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 28), true, -1812394104), 254
                )
                n8.a_2.g(builder,
                    "support/tickets/{ticketId}",
                    null,
                    r1.d_2(SessionRouteContent(navController, appAction, 29), true, 1481517321), 254
                )
                n8.a_2.g(builder,
                    "support/faq",
                    null,
                    r1.d_2(RouteContentLambda(navController, 3), true, 480461450), 254
                )
                n8.a_2.g(builder,
                    "about",
                    null,
                    r1.d_2(RouteContentLambda(navController, 4), true, -520594421), 254
                )
                n8.a_2.g(builder,
                    "about/update",
                    null,
                    r1.d_2(RouteContentLambda(navController, 5), true, -1521650292), 254
                )
                // Case 0 yields qe.z0.a rather than a computed value; its work is the sequence of
                // calls on builder.
                return qe.z0.a
            }
            1 -> {
                val searchConfig = controller as f1.e0_2
                val onResultFn = onResult as lf.l_2
                val repo = repository as f1.z_2
                val trmName = locale as Locale
                val formatter = session as o2_2
                val scale = query as i2_2
                val navStateState = navState
                val fieldValue = p1 as k3.b0_2
                // The checks below run on newValue, the text inside the incoming field value,
                // while the whole field value is what gets stored.
                val newValue = fieldValue.a.i
                // Input is taken only while it is all digits and no longer than the pattern.
                if (newValue.length <= searchConfig.c.length) {
                    // Character.isDigit also accepts non-ASCII digits. A single letter, space or
                    // sign rejects the whole input, so "12a" is dropped.
                    var allDigits = true
                    for (i in newValue.indices) {
                        if (!Character.isDigit(newValue[i])) {
                            allDigits = false
                            break
                        }
                    }
                    if (allDigits) {
                        // A rejected input never reaches this line, so query keeps its previous
                        // field value and the edit is dropped.
                        scale.value = fieldValue
                        val qRaw = kotlin.text.p_2.M0(newValue).toString()
                        // With a four-character pattern, "12" is stored but clears navState and
                        // sends null to onResult. "1234" goes on to repo.j, and "12345" already
                        // failed the length check above.
                        if (qRaw.isEmpty() || qRaw.length < searchConfig.c.length) {
                            navStateState.value = ""
                            onResultFn.invoke(null)
                            return qe.z0.a
                        }
                        // The result may be null, which the check on the next use allows for.
                        val match = repo.j(qRaw, searchConfig.c, trmName)
                        navStateState.value = formatter.a(match, trmName)
                        // onResult gets match.k only when the formatted text is empty and a match
                        // exists. Any non-empty text, or no match, sends null.
                        onResultFn.invoke(if ((navStateState.value as CharSequence).length == 0 && match != null) match.k else null)
                        return qe.z0.a
                    }
                }
                // Input that is too long or not all digits ends here, with no state changed and
                // onResult not called.
                return qe.z0.a
            }
            else -> {
                val scoreCache = controller as p.b0_2
                val navigator = onResult as s5.i_2
                val onEntry = repository as lf.l_2
                val onValue = query as lf.l_2
                val onKey = locale as lf.l_2
                val stateFlow = session as s4
                // c() and d() give the two entries compared below, both read as r5.k_2 through
                // their id m.
                val pair: x1_2 = p1 as r.n_2
                // A value is kept per entry id; it moves by one whenever the entry changes.
                val entry: Any? = if ((stateFlow.value as List<*>).contains(pair.c())) {
                    // The score is read under c()'s id. When scoreCache.b returns a negative
                    // index, 0 is written under that id first, so the id is present afterwards.
                    val token = (pair.c() as r5.k_2).m
                    val idx = scoreCache.b(token)
                    var score: Float
                    if (idx >= 0) {
                        score = scoreCache.c[idx]
                    } else {
                        scoreCache.d(token, 0.0f)
                        score = 0.0f
                    }

                    if ((pair.d() as r5.k_2).m != (pair.c() as r5.k_2).m) {
                        // With c() id A holding 2.0 and d() id B, the score becomes 3.0 when
                        // onResult's c value and navState are both false, and 1.0 when either is
                        // true. When both ids are equal the score stays 2.0.
                        if (!(navigator.c.value as Boolean) && !(navState.value as Boolean)) score += 1.0f else score -= 1.0f
                    }
                    // The score is written under d()'s id, so the new id carries the value forward
                    // while c()'s id keeps what it held.
                    scoreCache.d((pair.d() as r5.k_2).m, score)

                    // onEntry, onValue and onKey are each called once with the same pair, and
                    // their results join the score in r.c0_2, which invoke returns.
                    val k = onEntry.invoke(pair) as r.y0
                    val v = onValue.invoke(pair) as r.z0
                    r.c0_2(k, v, score, onKey.invoke(pair) as r.l1_2)
                } else androidx.compose.animation.a_2.c(r.y0.b, r.z0.b)
                return entry
            }
        }
    }
}
