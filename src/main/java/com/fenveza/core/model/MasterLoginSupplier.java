/*
 * Maps a selector fixed at construction to one of thirty static calls. The targets are login,
 * master schedule, import, portfolio and service model classes, plus four methods on CyraLor. Each
 * get() call runs the switch again and returns whatever the chosen method returns, and the class
 * holds no other state.
 */
package com.fenveza.core.model;

import functions.Action;

public final class MasterLoginSupplier implements Action {
    /**
     * Final, so a given instance always dispatches to the same method.
     */
    public final int selector;

    public MasterLoginSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return LoginChallengeState.lazyValue();
            case 1:
                return LoginChallengeStatus.lazyValue();
            case 2:
                return LoginSession.secondLazyValue();
            case 3:
                return LoginSession.lazyValue();
            case 4:
                return MasterClient.lazyValue();
            // MasterDay and MasterSchedule each take three selectors, and neither starts with
            // lazyValue. MasterDay maps 5, 6, 7 to third, first, second, and MasterSchedule maps
            // 15, 16, 17 to second, third, first.
            case 5:
                return MasterDay.thirdLazyValue();
            case 6:
                return MasterDay.lazyValue();
            case 7:
                return MasterDay.secondLazyValue();
            case 8:
                return MasterDayBooking.lazyValue();
            case 9:
                return MasterDays.lazyValue();
            case 10:
                return MasterImportRequest.lazyValue();
            case 11:
                return MasterImportResult.lazyValue();
            case 12:
                return MasterImportRowRequest.lazyValue();
            case 13:
                return MasterPortfolio.lazyValue();
            case 14:
                return MasterRankInfo.lazyValue();
            case 15:
                return MasterSchedule.secondLazyValue();
            case 16:
                return MasterSchedule.thirdLazyValue();
            case 17:
                return MasterSchedule.lazyValue();
            case 18:
                return MasterScheduleBreak.lazyValue();
            case 19:
                return MasterScheduleBreakRequest.lazyValue();
            case 20:
                return MasterScheduleConflicts.lazyValue();
            case 21:
                return MasterScheduleUpdateRequest.lazyValue();
            case 22:
                return MasterServiceCard.lazyValue();
            case 23:
                return MasterServiceGroup.lazyValue();
            case 24:
                return MasterServicePlaceRequest.lazyValue();
            case 25:
                return MasterServicePlaceRequest.secondLazyValue();
            // CyraLor runs in reverse: 26 calls third, 27 second and 28 lazyValue, with
            // fourthLazyValue on the default branch.
            case 26:
                return CyraLor.thirdLazyValue();
            case 27:
                return CyraLor.secondLazyValue();
            case 28:
                return CyraLor.lazyValue();
            // Covers 29 and any unlisted selector, so a wrong number returns
            // CyraLor.fourthLazyValue instead of throwing.
            default:
                return CyraLor.fourthLazyValue();
        }
    }
}
