/*
 * Builds suspend lambdas for four portfolio requests; each reads repository.api only when invoked,
 * so creating a lambda makes no call, and offers always load with three nulls and 1.
 */
package app.remote

object RepositoryCallLambda {
    fun loadPolicy(repository: PortfolioRepository): suspend () -> Any? = {
        val owner = repository.api;
        owner.getPolicy()
    }

    fun loadPortfolio(repository: PortfolioRepository): suspend () -> Any? = {
        val owner = repository.api;
        owner.getPortfolio()
    }

    fun loadRank(repository: PortfolioRepository): suspend () -> Any? = {
        val owner = repository.api;
        owner.getRank()
    }

    fun loadOffers(repository: PortfolioRepository): suspend () -> Any? = {
        val owner = repository.api;
        owner.getOffers(null, null, null, 1)
    }
}
