/*
 * Sends a weekly schedule as string values to `listScheduleConflicts`.
 */
package app.remote

/**
 * Weekdays are joined with commas, so [1, 3, 5] becomes "1,3,5".
 */
internal suspend fun MasterScheduleRepository.saveSchedule(weekdays: List<Int>, startMinute: Int, minutes: Int) =
    api.listScheduleConflicts(mapOf("kind" to "weekly", "weekdays" to weekdays.joinToString(","), "start_minute" to startMinute.toString(), "minutes" to minutes.toString()))
