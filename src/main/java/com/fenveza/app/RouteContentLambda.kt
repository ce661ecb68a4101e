/*
 * Supplies the content for the ten routes that AppNavLambda's route table builds with
 * RouteContentLambda, one per caseId: onboarding, outbox, catalog, FAQ, about, about/update,
 * master profile, booking, bookings list and booking detail. g casts its arguments and builds each
 * screen's callbacks from navController. It then makes the matching call, which is a screen's show
 * method in every case but 0. The master profile, booking and booking detail cases first read
 * their path argument from the entry.
 */
package com.fenveza.app

import about.AboutScreen
import booking.BookingScreen
import bookings.BookingsScreen
import catalog.CatalogScreen
import faq.FaqScreen
import masterprofile.MasterProfileScreen
import outbox.OutboxScreen

/**
 * caseId is fixed at construction and picks the branch of g; any value outside 0 to 8 falls into
 * the booking-detail branch.
 */
class RouteContentLambda(@JvmField val navController: r5.f0_2, @JvmField val caseId: Int) : lf.r_2 {
    /**
     * Only p2 and p3 are read: p2 gives route arguments through o.a(), and p3 is the composer
     * holding the cached callbacks. p1 and p4 are ignored, and every branch ends with qe.z0.a.
     */
    override fun g(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val entry = p2 as r5.k_2
        val composer = p3 as i1.v_2
        // Each callback is remembered in the composer and recreated only when the controller changes.
        when (caseId) {
            0 -> {
                val changed = composer.k(navController)
                var onBack = composer.f()
                if (changed || onBack === i1.u_2.a) {
                    onBack = ControllerAction(navController, 11)
                    composer.E(onBack)
                }
                // Onboarding hands its single callback to kotlin.collections.i0_2.c instead of a
                // screen object.
                kotlin.collections.i0_2.c(onBack as lf.a_2, composer, 0)
            }
            1 -> {
                val changed = composer.k(navController)
                var onBack = composer.f()
                if (changed || onBack === i1.u_2.a) {
                    onBack = ControllerCallback(navController, 16)
                    composer.E(onBack)
                }
                OutboxScreen.show(onBack as lf.a_2, composer, 0)
            }
            2 -> {
                val empty = i1.u_2.a
                val changed = composer.k(navController)
                var openMaster = composer.f()
                if (changed || openMaster === empty) {
                    openMaster = RouteCallback(navController, 10)
                    composer.E(openMaster)
                }
                // Catalog passes a RouteCallback first and a ControllerCallback second, each
                // cached through its own composer read in this order.
                val onOpenMaster = openMaster as lf.l_2
                val changedBack = composer.k(navController)
                var onBack = composer.f()
                if (changedBack || onBack === empty) {
                    onBack = ControllerCallback(navController, 5)
                    composer.E(onBack)
                }
                CatalogScreen.show(onOpenMaster, onBack as lf.a_2, composer, 0)
            }
            3 -> {
                val empty = i1.u_2.a
                val changed = composer.k(navController)
                var back = composer.f()
                if (changed || back === empty) {
                    back = ControllerAction(navController, 12)
                    composer.E(back)
                }
                val onBack = back as lf.a_2
                val changedLogin = composer.k(navController)
                var onLogin = composer.f()
                if (changedLogin || onLogin === empty) {
                    onLogin = ControllerAction(navController, 13)
                    composer.E(onLogin)
                }
                // FAQ gets two ControllerAction callbacks, 12 first and 13 second, cached
                // separately.
                FaqScreen.show(onBack, onLogin as lf.a_2, composer, 0)
            }
            4 -> {
                val changed = composer.k(navController)
                var onBack = composer.f()
                if (changed || onBack === i1.u_2.a) {
                    onBack = ControllerAction(navController, 10)
                    composer.E(onBack)
                }
                // about and about/update both show AboutScreen; they differ in the third argument
                // (false here, true in case 5) and in the trailing integers.
                AboutScreen.show(onBack as lf.a_2, true, false, composer, 48, 4)
            }
            5 -> {
                val changed = composer.k(navController)
                var onBack = composer.f()
                if (changed || onBack === i1.u_2.a) {
                    onBack = ControllerCallback(navController, 2)
                    composer.E(onBack)
                }
                AboutScreen.show(onBack as lf.a_2, true, true, composer, 432, 0)
            }
            6 -> {
                // A null argument holder or a missing masterId gives an empty string, which is
                // still passed to the screen and to ArgumentRouteAction.
                val masterId = entry.o.a()?.getString("masterId") ?: ""
                val empty = i1.u_2.a
                val changed = composer.k(navController)
                var back = composer.f()
                if (changed || back === empty) {
                    back = RouteAction(navController, 16)
                    composer.E(back)
                }
                val onBack = back as lf.a_2
                // Uses or, not ||, so composer.K(masterId) runs even when composer.k already
                // reported a change. The booking callback captures masterId, so it is rebuilt when
                // either the controller or masterId changes.
                val changedWithId = composer.k(navController) or composer.K(masterId)
                var openBooking = composer.f()
                if (changedWithId || openBooking === empty) {
                    openBooking = ArgumentRouteAction(navController, masterId, 1)
                    composer.E(openBooking)
                }
                val onOpenBooking = openBooking as lf.a_2
                val changedSearch = composer.k(navController)
                var onSearchMoreLike = composer.f()
                if (changedSearch || onSearchMoreLike === empty) {
                    onSearchMoreLike = RouteCallback(navController, 3)
                    composer.E(onSearchMoreLike)
                }
                MasterProfileScreen.show(masterId, onBack, onOpenBooking, onSearchMoreLike as lf.l_2, composer, 0)
            }
            7 -> {
                // masterId goes only to the screen here; none of the three RouteAction callbacks
                // receives it, so their cache checks look at navController alone.
                val masterId = entry.o.a()?.getString("masterId") ?: ""
                val empty = i1.u_2.a
                val changed = composer.k(navController)
                var back = composer.f()
                if (changed || back === empty) {
                    back = RouteAction(navController, 17)
                    composer.E(back)
                }
                val onBack = back as lf.a_2
                val changedSearch = composer.k(navController)
                var openSearchCatalog = composer.f()
                if (changedSearch || openSearchCatalog === empty) {
                    openSearchCatalog = RouteAction(navController, 18)
                    composer.E(openSearchCatalog)
                }
                val onOpenSearchCatalog = openSearchCatalog as lf.a_2
                val changedBooking = composer.k(navController)
                var onOpenBooking = composer.f()
                if (changedBooking || onOpenBooking === empty) {
                    onOpenBooking = RouteAction(navController, 19)
                    composer.E(onOpenBooking)
                }
                BookingScreen.show(masterId, onBack, onOpenSearchCatalog, onOpenBooking as lf.a_2, composer, 0)
            }
            8 -> {
                val changed = composer.k(navController)
                var onBack = composer.f()
                if (changed || onBack === i1.u_2.a) {
                    onBack = RouteAction(navController, 22)
                    composer.E(onBack)
                }
                // The bookings list passes null for both nullable slots and puts its only callback
                // last. The detail branch below fills those slots with bookingId and onBack and
                // puts onOpenChat last.
                BookingsScreen.show(6, 4, composer, null, null, onBack as lf.a_2)
            }
            else -> {
                // The route table uses this branch with 9 for bookings/detail/{bookingId}; a
                // missing bookingId becomes an empty string.
                val bookingId = entry.o.a()?.getString("bookingId") ?: ""
                val empty = i1.u_2.a
                val changed = composer.k(navController)
                var back = composer.f()
                if (changed || back === empty) {
                    back = RouteAction(navController, 1)
                    composer.E(back)
                }
                val onBack = back as lf.a_2
                val changedChat = composer.k(navController)
                var onOpenChat = composer.f()
                if (changedChat || onOpenChat === empty) {
                    onOpenChat = RouteAction(navController, 2)
                    composer.E(onOpenChat)
                }
                BookingsScreen.show(0, 0, composer, bookingId, onBack, onOpenChat as lf.a_2)
            }
        }
        return qe.z0.a
    }
}
