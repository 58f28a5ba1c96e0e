// Stand-in for Architectury's Env: the logical environment (client or server).
package dev.architectury.utils;

public enum Env {
    CLIENT,
    SERVER
}
