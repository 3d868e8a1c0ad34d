// Stand-in for Vault's Economy service (not the real library): only the members this project calls.
package net.milkbowl.vault.economy;

public interface Economy {
    EconomyResponse depositPlayer(String playerName, double amount);

    String currencyNamePlural();
}
