/*
 * Holds thirty d_2 values, one per field. Each is built from an instance of ActionContentLambda,
 * SyncDialogItems, ComposableLambdas or ScreenContent with an index, the flag false and an int
 * constant that is different on every field. Kotlin builds all of them together the first time the
 * object is touched, and every later read returns that same instance, so callers share them. A
 * field is told apart by its lambda class together with its index, not by the index alone.
 */
package app.schedule

import app.ui.content.ActionContentLambda
import app.ui.content.SyncDialogItems
import r1.d_2

/**
 * The composable lambda singletons of ScheduleScreens (moved out of ScheduleScreens.kt): the Compose
 * compiler generates these, so this decompiled copy stays out of the build.
 */
internal object ScheduleComposableSingletons {
    // Экземпляры composable-лямбд с постоянными ключами Compose.
    val scheduleRoute: d_2 =
        d_2(
            ActionContentLambda(
                index = 22,
            ),
            false,
            2049924876,
        )

    /**
     * ActionContentLambda indices run from 22 to 29 in this object, with 22 on scheduleRoute and
     * 23 here, each used once for that class.
     */
    val weeklyRoute: d_2 =
        d_2(
            ActionContentLambda(
                index = 23,
            ),
            false,
            -819204963,
        )

    /**
     * SyncDialogItems takes indices 24 to 29, one per field, in declaration order from this field
     * to pickerRoute.
     */
    val breaksRoute: d_2 =
        d_2(
            SyncDialogItems(
                index = 24,
            ),
            false,
            -1985006942,
        )

    val breakRoute: d_2 =
        d_2(
            SyncDialogItems(
                index = 25,
            ),
            false,
            -1494774256,
        )

    val vacationRoute: d_2 =
        d_2(
            SyncDialogItems(
                index = 26,
            ),
            false,
            2107826891,
        )

    val vacationEditRoute: d_2 =
        d_2(
            SyncDialogItems(
                index = 27,
            ),
            false,
            -1968009906,
        )

    val weeklyEditRoute: d_2 =
        d_2(
            SyncDialogItems(
                index = 28,
            ),
            false,
            1634591241,
        )

    /**
     * Index 24 also appears on breaksRoute, but there with SyncDialogItems, so the index alone
     * does not tell routes apart.
     */
    val dayRoute: d_2 =
        d_2(
            ActionContentLambda(
                index = 24,
            ),
            false,
            528037846,
        )

    /**
     * Index 25 is likewise shared with breakRoute under a different lambda class.
     */
    val dayEditRoute: d_2 =
        d_2(
            ActionContentLambda(
                index = 25,
            ),
            false,
            -295243421,
        )

    val pickerRoute: d_2 =
        d_2(
            SyncDialogItems(
                index = 29,
            ),
            false,
            777899018,
        )

    /**
     * ComposableLambdas runs from 0 to 14 with no gaps or repeats; the seven weekday fields take 0
     * to 6 in order from Monday to Sunday.
     */
    val mondayRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 0,
            ),
            false,
            1824853961,
        )

    val tuesdayRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 1,
            ),
            false,
            -1511781412,
        )

    val wednesdayRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 2,
            ),
            false,
            995316062,
        )

    val thursdayRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 3,
            ),
            false,
            -1574605462,
        )

    val fridayRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 4,
            ),
            false,
            -1325839608,
        )

    val saturdayRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 5,
            ),
            false,
            -1399012846,
        )

    val sundayRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 6,
            ),
            false,
            -731630956,
        )

    /**
     * Index 7 follows the weekday block; slotRoute, startRoute, endRoute and repeatRoute hold 7 to
     * 10.
     */
    val slotRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 7,
            ),
            false,
            943722751,
        )

    val startRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 8,
            ),
            false,
            -461468927,
        )

    val endRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 9,
            ),
            false,
            1934147722,
        )

    val repeatRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 10,
            ),
            false,
            -1109940274,
        )

    /**
     * Index 26 is shared with vacationRoute under SyncDialogItems, as 27, 28 and 29 are shared
     * with vacationEditRoute, weeklyEditRoute and pickerRoute by the fields below.
     */
    val applyRoute: d_2 =
        d_2(
            ActionContentLambda(
                index = 26,
            ),
            false,
            -1436153,
        )

    /**
     * pickRoute through labelRoute continue ComposableLambdas at 11 to 14.
     */
    val pickRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 11,
            ),
            false,
            -1114802420,
        )

    val saveRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 12,
            ),
            false,
            845867701,
        )

    val toggleRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 13,
            ),
            false,
            83690393,
        )

    val labelRoute: d_2 =
        d_2(
            ComposableLambdas(
                index = 14,
            ),
            false,
            -1338408236,
        )

    /**
     * deleteRoute, confirmRoute and conflictRoute close the ActionContentLambda range at 27, 28
     * and 29.
     */
    val deleteRoute: d_2 =
        d_2(
            ActionContentLambda(
                index = 27,
            ),
            false,
            28893587,
        )

    val confirmRoute: d_2 =
        d_2(
            ActionContentLambda(
                index = 28,
            ),
            false,
            -1456947608,
        )

    val conflictRoute: d_2 =
        d_2(
            ActionContentLambda(
                index = 29,
            ),
            false,
            1740210566,
        )

    /**
     * The only field built from ScreenContent, at index 0; that index also appears on mondayRoute,
     * but under ComposableLambdas.
     */
    val formRoute: d_2 =
        d_2(
            ScreenContent(
                index = 0,
            ),
            false,
            -172458435,
        )

}
