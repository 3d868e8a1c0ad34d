// Stand-in host (not Vault or an economy plug-in): a plain economy that keeps balances by player name.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class HostEconomy implements Economy {
    private final Map<String, Double> balances = new ConcurrentHashMap<String, Double>();

    @Override
    public EconomyResponse depositPlayer(String playerName, double amount) {
        double balance = getBalance(playerName) + amount;
        balances.put(playerName, balance);
        System.out.println("[Economy] " + playerName + " +" + amount + " = " + balance);
        return new EconomyResponse(amount, balance);
    }

    public double getBalance(String playerName) {
        Double balance = balances.get(playerName);
        return balance == null ? 0.0 : balance;
    }

    @Override
    public String currencyNamePlural() {
        return "Dollars";
    }
}
