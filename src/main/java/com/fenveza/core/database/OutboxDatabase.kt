package com.fenveza.core.database

import app.cache2.OutboxDao
import app.annotation2.e1_2
import app.annotation2.h_2

@h_2
abstract class OutboxDatabase : e1_2() {
    /**
     * OutboxDatabase_Impl returns the same OutboxDao instance on every call.
     */
    abstract fun outboxDao(): OutboxDao
}
