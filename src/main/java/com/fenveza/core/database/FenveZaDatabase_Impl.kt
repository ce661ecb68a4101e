package com.fenveza.core.database

import app.cache2.OutboxEntityMarker
import app.cache2.RequestDao
import app.cache2.SchemaOpenDelegate
import kotlin.reflect.KClass
import app.annotation2.d0_2
import app.annotation2.m1_2

internal class FenveZaDatabase_Impl : FenveZaDatabase() {
    /**
     * Built on the first fenveZaDao() call and then reused. The default lazy mode is
     * synchronized, so concurrent callers get the same instance.
     */
    private val lazyDao = lazy {
        FenveZaDatabase_RequestDao_Impl(this)
    }

    // Created with the database; this DAO has no accessor of its own
    private val lazyMarkerDao = lazy {
        FenveZaDatabase_OutboxEntityMarker_Impl(this)
    }

    public override fun g(): m1_2 {
        // Each call creates a new delegate bound to this database.
        return SchemaOpenDelegate(this)
    }

    public override fun f(): d0_2 = d0_2(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "cache_entries",
        "sync_cursors",
    )

    override fun e(autoSpecList: LinkedHashMap<KClass<*>, Any>): MutableList<Any> =
        mutableListOf()

    override fun m(): Set<KClass<*>> = mutableSetOf()

    /**
     * Both DAO classes are listed with no dependencies. linkedMapOf keeps this order.
     */
    override fun o(): LinkedHashMap<KClass<*>, List<KClass<*>>> = linkedMapOf(
        RequestDao::class to emptyList(),
        OutboxEntityMarker::class to emptyList(),
    )

    public override fun fenveZaDao(): RequestDao = lazyDao.value
}
