package net.ixlefen.mod.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * AbstractArrow.tryPickup()'ı hook'lar.
 * Yere düşen okları (arrow drops) yakalar:
 * - Ok başkasına aitse ve pickup başarılıysa → oyuncuyu öldür.
 * - Kendi okunu almak → normal davranış (mesaj yok, ölmez).
 */
@Mixin(AbstractArrow.class)
public abstract class AbstractArrowMixin {

    /**
     * Runs at RETURN so the return value shows whether the pickup actually happened.
     */
    @Inject(method = "tryPickup", at = @At("RETURN"))
    private void ixlefen$onTryPickup(Player player, CallbackInfoReturnable<Boolean> cir) {
        // Client-side'da çalışma
        if (player.level().isClientSide()) return;

        // Pickup başarılı mı?
        if (!cir.getReturnValue()) return;
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        Entity shooter = arrow.getOwner();
        // Arrows with no owner, or a non-player owner, never trigger the kill.
        if (!(shooter instanceof Player shooterPlayer)) return;
        // Compared by UUID, so the owner is matched even if it is a different Player object.
        if (shooterPlayer.getUUID().equals(player.getUUID())) return; // Kendi okunu alıyor

        // Only server players get the message and damage; it is sent before the hit so it arrives
        // before death.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(
                Component.literal("☠ Baskasinin okunu aldin! Ixlefen!")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD)
            );
            // Out-of-world damage at the largest float value, so any health total is exceeded.
            serverPlayer.hurt(serverPlayer.damageSources().fellOutOfWorld(), Float.MAX_VALUE);
        }
    }
}
