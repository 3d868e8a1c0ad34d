// Stand-in for Vault's EconomyResponse (not the real library): the result of a deposit.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;
    public final double balance;

    public EconomyResponse(double amount, double balance) {
        this.amount = amount;
        this.balance = balance;
    }
}
