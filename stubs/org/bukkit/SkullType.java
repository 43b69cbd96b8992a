// Stand-in for Bukkit's SkullType: the ordinal is the skull's damage value.
package org.bukkit;

public enum SkullType { SKELETON, WITHER, ZOMBIE, PLAYER }
