// Stand-in for the app's game server, at MyApi.PREFIX on this machine: guest accounts, platform
// users registered once per uid and login type, their login, and the game page.
package stubs;

import com.ellatra.aoquwawa.network.MyApi;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class GameServer extends StubServer {
    private final Map<String, String> platformAccounts = new HashMap<>();
    private final Map<String, String> userids = new HashMap<>();

    public static GameServer start() throws IOException {
        URI prefix = URI.create(MyApi.PREFIX);
        GameServer gameServer = new GameServer();
        gameServer.serve(HttpServer.create(new InetSocketAddress(prefix.getHost(), prefix.getPort()), 0));
        return gameServer;
    }

    private String newAccount() {
        String account = String.valueOf(100000 + userids.size());
        userids.put(account, newId());
        return account;
    }

    @Override
    protected Object answer(String path, Map<String, String> query) {
        switch (path) {
            case "/create_ios_guest":
                return Map.of("account", newAccount());
            case "/call2":
                String account = platformAccounts.computeIfAbsent(
                        query.get("uid") + "/" + query.get("loginType"), user -> newAccount());
                return Map.of("errcode", 0, "account", account);
            case "/login":
                String userid = userids.get(query.get("account"));
                if (userid == null) {
                    return Map.of("errcode", 1, "errmsg", "no such account");
                }
                return Map.of("errcode", 0, "data", Map.of("account", query.get("account"), "userid", userid));
            default:
                return "<!DOCTYPE html><html><body><h1>Game</h1></body></html>";
        }
    }
}
