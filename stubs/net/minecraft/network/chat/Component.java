// Stand-in for Minecraft's chat component.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;

public record Component(String getString, ChatFormatting... style) {
    public static Component literal(String text) { return new Component(text); }
    public Component withStyle(ChatFormatting... style) { return new Component(getString, style); }
    /**
     * Style list, then text; unlike Minecraft's toString.
     */
    public String toString() { return Arrays.toString(style) + " " + getString; }
}
