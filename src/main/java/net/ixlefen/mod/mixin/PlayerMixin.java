/*
 * Wraps Player.drop(ItemStack, boolean, boolean): on entry it passes the dropping player to
 * IxlefenEventHandler, and on return it clears it, so code run during the drop can read who is
 * dropping.
 */
package net.ixlefen.mod.mixin;

import net.ixlefen.mod.event.IxlefenEventHandler;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Player.drop()'u kancalar: atilan item'in sahibi onu atan oyuncudur. */
@Mixin(Player.class)
public class PlayerMixin {

    @Inject(method = "drop(Lnet/minecraft/world/item/ItemStack;ZZ)Lnet/minecraft/world/entity/item/ItemEntity;", at = @At("HEAD"))
    private void ixlefen$onDropHead(CallbackInfoReturnable<?> cir) {
        // The double cast is needed because javac sees this as PlayerMixin, while Mixin merges the
        // method into Player.
        IxlefenEventHandler.setActivePlayer((Player) (Object) this);
    }

    @Inject(method = "drop(Lnet/minecraft/world/item/ItemStack;ZZ)Lnet/minecraft/world/entity/item/ItemEntity;", at = @At("RETURN"))
    private void ixlefen$onDropReturn(CallbackInfoReturnable<?> cir) {
        IxlefenEventHandler.clearActivePlayer();
    }
}
