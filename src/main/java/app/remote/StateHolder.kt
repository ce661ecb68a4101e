package app.remote

/**
 * Every operation addresses a state by its plain string name.
 */
interface StateHolder {
    fun select(name: String)
    fun put(name: String)
    fun remove(name: String)
    fun clear()
    fun reset()
    fun close()
    fun current(): String
    fun states(): xf.k0_2<*>
    fun events(): xf.k0_2<*>
}
