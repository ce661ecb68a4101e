package app.schedule

/** The picker open over the schedule screen (ScheduleMode in the decompiled actions). */
enum class SchedulePicker { SLOT_DURATION }
