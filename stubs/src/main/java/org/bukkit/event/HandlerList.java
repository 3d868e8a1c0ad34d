// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
// The stand-in plugin manager keeps the registered handlers itself, so this list holds nothing.
package org.bukkit.event;

public class HandlerList {
}
