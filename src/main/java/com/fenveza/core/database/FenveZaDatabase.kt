package com.fenveza.core.database

import app.cache2.RequestDao
import app.annotation2.e1_2
import app.annotation2.h_2

@h_2
abstract class FenveZaDatabase : e1_2() {
    /**
     * Implementations return one RequestDao, built on the first call and reused after that.
     */
    abstract fun fenveZaDao(): RequestDao
}
