/*
 * Supplies the concrete OutboxDatabase: outboxDao() returns one DAO built on first use, and the
 * other overrides return fixed values naming the outbox_operations table.
 */
package com.fenveza.core.database

import app.cache2.OutboxDao
import app.cache2.SchemaOpenDelegate
import kotlin.reflect.KClass
import app.annotation2.d0_2
import app.annotation2.m1_2

class OutboxDatabase_Impl : OutboxDatabase() {
    /**
     * The default lazy mode is synchronized, so concurrent first callers of outboxDao() share one
     * instance.
     */
    private val lazyDao = lazy {
        OutboxDatabase_OutboxDao_Impl(this)
    }

    /**
     * A new SchemaOpenDelegate is built on each call.
     */
    public override fun g(): m1_2 {
        return SchemaOpenDelegate(this)
    }

    /**
     * Only one name is passed here, against two in FenveZaDatabase_Impl.
     */
    public override fun f(): d0_2 = d0_2(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "outbox_operations",
    )

    override fun e(autoSpecList: LinkedHashMap<KClass<*>, Any>): MutableList<Any> =
        mutableListOf()

    override fun m(): Set<KClass<*>> = mutableSetOf()

    override fun o(): LinkedHashMap<KClass<*>, List<KClass<*>>> = linkedMapOf(
        OutboxDao::class to emptyList(),
    )

    public override fun outboxDao(): OutboxDao = lazyDao.value
}
