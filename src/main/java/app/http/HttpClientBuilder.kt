/*
 * Gathers HTTP client settings as mutable properties, each starting at a default so a caller only
 * assigns what differs; the class itself neither checks nor combines any of them.
 */
package app.http

import app.holder.TaggedHolder
import cookies.DefaultCookieJar
import java.net.ProxySelector
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import tls.CertificateVerifier

class HttpClientBuilder {
    /**
     * Both this and sslSocketFactory start null, so any reader of the builder must handle the case
     * where neither was set.
     */
    var trustManager: X509TrustManager? = null

    var dispatcher: com.google.firebase.messaging.y_2 = com.google.firebase.messaging.y_2(11)

    var connectionPool: TaggedHolder? = null

    var proxySelector: ProxySelector? = null

    var proxyAuthenticator: NavArgumentBuilder = ProxyAuthDefaults.NONE

    var socketFactory: SocketFactory = SocketFactory.getDefault()

    var sslSocketFactory: SSLSocketFactory? = null

    var callTimeout: Int = 0

    /**
     * The list reference is a val and cannot be replaced; callers add to its contents instead, and
     * networkInterceptors works the same way.
     */
    val interceptors: ArrayList<Any?> = ArrayList()

    val networkInterceptors: ArrayList<Any?> = ArrayList()

    var authenticator: Authenticator = Authenticator.NONE
    var followRedirects: Boolean = true
    var followSslRedirects: Boolean = true
    var connectionSpecs: NavArgumentBuilder = ConnectionSpecDefaults.DEFAULT
    var protocols: List<Any?> = ChatRouteLambda.DEFAULT_PROTOCOLS
    var cookieJar: DefaultCookieJar = DefaultCookieJar(3)
    var cache: AuthFlowHelper? = null
    /**
     * Copies authenticator's value once, at construction; assigning authenticator afterwards
     * leaves this property on the earlier value.
     */
    var socketAuthenticator: NavArgumentBuilder = authenticator
    var retryOnConnectionFailure: Boolean = true
    var pingInterval: Long = 1024L
    var certificatePinner: CertificateVerifier = CertificateVerifier.DEFAULT
    var routeDatabase: TaggedHolder = TaggedHolder(4)
    var connectionPolicy: ViewHost = ViewHost.DEFAULT
    var connectionSpecList: List<Any?> = ChatRouteLambda.DEFAULT_CONNECTION_SPECS
    var connectTimeout: Int = 10000
    var readTimeout: Int = 10000
    var writeTimeout: Int = 10000

}
