// Stand-in for WeChat's HTTP API (https://api.weixin.qq.com), on 127.0.0.1:443: tests reach it
// through the hosts file and trust store in surefire's argLine, made by build/android.sh.
// Access tokens, tickets and auth codes are checked against what it issued.
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeixinServer extends StubServer {
    private final Set<String> accessTokens = new HashSet<>();
    private final Set<String> usedCodes = new HashSet<>();

    public static WeixinServer start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        WeixinServer weixinServer = new WeixinServer();
        weixinServer.serve(https);
        return weixinServer;
    }

    private static Map<String, Object> error(int errcode, String errmsg) {
        return Map.of("errcode", errcode, "errmsg", errmsg);
    }

    @Override
    protected Object answer(String path, Map<String, String> query) {
        switch (path) {
            case "/cgi-bin/token":
                // Any non-empty appid and secret pass, and grant_type is never read; WeChat checks
                // the pair and requires grant_type=client_credential.
                if (query.getOrDefault("appid", "").isEmpty() || query.getOrDefault("secret", "").isEmpty()) {
                    return error(40013, "invalid appid");
                }
                String accessToken = newId();
                accessTokens.add(accessToken);
                return Map.of("access_token", accessToken, "expires_in", 7200);
            case "/cgi-bin/ticket/getticket":
                if (!accessTokens.contains(query.get("access_token"))) {
                    return error(40001, "invalid credential, access_token is invalid");
                }
                return Map.of("errcode", 0, "errmsg", "ok", "ticket", newId(), "expires_in", 7200);
            case "/sns/oauth2/access_token":
                String code = query.getOrDefault("code", "");
                // Only the code is checked, not appid, secret or grant_type as WeChat does, and
                // the answer has no refresh_token, which WeChat's includes.
                if (code.isEmpty() || !usedCodes.add(code)) {
                    return error(40029, "invalid code");
                }
                return Map.of("access_token", newId(), "expires_in", 7200, "openid", "o" + newId(),
                        "unionid", "u" + newId(), "scope", "snsapi_userinfo");
            default:
                return error(-1, "unknown path");
        }
    }
}
