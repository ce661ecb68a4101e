/*
 * Routes four unrelated one-argument callbacks through one class, selected by caseIndex. Each case
 * casts target to its own type, so a mismatched target throws ClassCastException.
 */
package app.chat

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

import app.annotation2.a1_2
import app.annotation2.e1_2

/** Однопараметрические колбэки: отправка с клавиатуры и служебные колбэки Room и WorkManager. */
class CallbackLambda(
    val caseIndex: Int,
    val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            2 -> {
                val delegate = target as a1_2
                val db = p0 as SupportSQLiteDatabase
                // Stores the database into field h of the a1_2, then returns Unit.
                delegate.h = db
                return Unit
            }

            1 -> {
                val query = target as androidx.work.impl.model.q_2
                // The connection is only type-checked and not otherwise used, so a null or another
                // type throws before call() runs.
                p0 as SQLiteConnection
                return query.call()
            }

            // The argument is ignored, and every invocation calls onSend on the held actions.
            0 -> {
                val actions = target as ChatThreadActions
                actions.onSend()
                return Unit
            }

            else -> {
                val openHelper = target as e1_2
                val configuration = p0 as z5.i_2
                return openHelper.h(configuration)
            }
        }
    }
}
