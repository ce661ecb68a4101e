/*
 * Bundles many one-argument callbacks into one class. The kind given to the constructor picks a
 * branch, and invoke casts its argument to the type that branch expects. The branch then sets a
 * field or registers a route string with a nested callback. Most branches return Unit, while kinds
 * 26 to 28 return a value. An argument of the wrong type makes the cast throw ClassCastException.
 */
package com.fenveza.app

import app.ui.content.MappingFunction

// Navigation option, argument and saver callbacks; [kind] selects the action.
class NavActionLambda(val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // Read on every call. Kinds 7 to 10 and 12 to 14 assign this value, while kind 11 assigns
        // a different one.
        val argumentType = r5.q0_2.i
        return when (kind) {
            0 -> { (p1 as r5.w0_2).a = false; Unit }
            1 -> { (p1 as r5.w0_2).a = true; Unit }
            2 -> { (p1 as r5.w0_2).a = false; Unit }
            3 -> { (p1 as r5.w0_2).a = true; Unit }
            4 -> { (p1 as r5.j0_2).b("master/services", MappingFunction(29)); Unit }
            5 -> { (p1 as r5.w0_2).a = true; Unit }
            6 -> { (p1 as r5.j0_2).b("master/clients/chat/{threadId}", NavActionLambda(3)); Unit }
            7 -> { (p1 as r5.j).a.apply { c = argumentType; d = ""; b = true }; Unit }
            8 -> { (p1 as r5.j).a.c = argumentType; Unit }
            9 -> { (p1 as r5.j).a.c = argumentType; Unit }
            10 -> { (p1 as r5.j).a.c = argumentType; Unit }
            11 -> { (p1 as r5.j).a.c = r5.q0_2.a_4; Unit }
            12 -> { (p1 as r5.j).a.apply { c = argumentType; d = ""; b = true }; Unit }
            13 -> { (p1 as r5.j).a.c = argumentType; Unit }
            14 -> { (p1 as r5.j).a.c = argumentType; Unit }
            15 -> { (p1 as r5.j0_2).apply { b("catalog", NavActionLambda(0)); b = true }; Unit }
            16 -> { (p1 as r5.j0_2).b("master/services", NavActionLambda(1)); Unit }
            17 -> { (p1 as r5.j0_2).apply { b("catalog", NavActionLambda(2)); b = true }; Unit }
            18 -> { (p1 as r5.j0_2).apply { b("catalog", MappingFunction(27)); b = true }; Unit }
            19 -> { (p1 as r5.j0_2).b = true; Unit }
            20 -> { (p1 as r5.w0_2).a = true; Unit }
            21 -> { (p1 as r5.j0_2).b = true; Unit }
            22 -> { (p1 as r5.w0_2).a = true; Unit }
            23 -> { (p1 as r5.w0_2).a = true; Unit }
            24 -> { (p1 as r5.w0_2).a = true; Unit }
            25 -> { (p1 as r5.w0_2).a = true; Unit }
            26 -> {
                // Expects at least two numeric elements. For example, [3, 7.9] passes 3 and 7,
                // since toInt truncates.
                val pair = p1 as List<*>
                d0.h0_2((pair[0] as Number).toInt(), (pair[1] as Number).toInt())
            }
            27 -> { p1 as Int; d0.j0_2.a; emptyList<Any>() }
            28 -> { p1 as Int; d0.j0_2.a; -1 }
            else -> { d3.x_2.e(p1 as d3.z_2, 0); Unit }
        }
    }
}
