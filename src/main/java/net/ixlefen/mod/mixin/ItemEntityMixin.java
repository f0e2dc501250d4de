/*
 * Marks each server-side dropped item entity with the UUID of the thread's active player and saves
 * that UUID under IxlefenOwner so it survives save and reload. Around each player touch, the HEAD
 * hook records the stack count and the RETURN hook compares it after the normal pickup logic. If a
 * player other than the owner lowered the count or removed the entity, that player gets a red
 * message and lethal damage. The HEAD hook must run before the RETURN hook, because the count it
 * stores is the baseline for the comparison.
 */
package net.ixlefen.mod.mixin;

import java.util.UUID;

import net.ixlefen.mod.IxlefenMod;
import net.ixlefen.mod.event.IxlefenEventHandler;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ItemEntity sınıfını kancalar.
 * - playerTouch() ile yere düşen item alma olayını yakalarız.
 * - Item oluşturulurken aktif oyuncuyu sahip olarak NBT'ye kaydederiz.
 * - Eğer farklı bir oyuncu item'ı alırsa → oyuncuyu öldür.
 */
@Mixin(ItemEntity.class)
public class ItemEntityMixin {

    /**
     * Null means the item is unowned: nothing is saved for it and touches by any player are
     * ignored.
     */
    @Unique
    private UUID ixlefen$ownerUuid;

    /** playerTouch'ta kaç item olduğunu pre-check'te sakla */
    @Unique
    private int ixlefen$preTouchCount;

    /**
     * ItemEntity oluşturulduğunda (item atıldığında) sahibi kaydet.
     */
    @Inject(method = "<init>(Lnet/minecraft/world/level/Level;DDDLnet/minecraft/world/item/ItemStack;)V", at = @At("RETURN"))
    private void ixlefen$init(Level level, double x, double y, double z, ItemStack stack, CallbackInfo ci) {
        // Ownership is only assigned on the server, where pickups are checked.
        if (!level.isClientSide()) {
            Player activePlayer = IxlefenEventHandler.getActivePlayer();
            // With no player set on this thread, the item stays unowned.
            if (activePlayer != null) {
                this.ixlefen$ownerUuid = activePlayer.getUUID();
                IxlefenMod.LOGGER.debug("[Ixlefen] Esya olusturulurken sahiplendirildi: {} -> {}",
                    stack.getItem().getDescriptionId(), activePlayer.getName().getString());
            }
        }
    }

    /**
     * NBT yazarken sahibi kaydet (item save edilince kaybolmasin).
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void ixlefen$writeNbt(ValueOutput tag, CallbackInfo ci) {
        // Unowned items write no key, so loading them leaves the owner null.
        if (this.ixlefen$ownerUuid != null) {
            tag.putString("IxlefenOwner", this.ixlefen$ownerUuid.toString());
        }
    }

    /**
     * NBT okurken sahibi geri yükle.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void ixlefen$readNbt(ValueInput tag, CallbackInfo ci) {
        // An absent tag falls back to the empty default and leaves the owner unset.
        String uuidStr = tag.getString("IxlefenOwner").orElse("");
        if (!uuidStr.isEmpty()) {
            try {
                // A malformed string throws here; the error is logged and the field keeps its
                // previous value.
                this.ixlefen$ownerUuid = UUID.fromString(uuidStr);
            } catch (Exception e) {
                IxlefenMod.LOGGER.error("Failed to parse IxlefenOwner UUID from NBT", e);
            }
        }
    }

    /** playerTouch başlangıcında item count'u sakla */
    @Inject(method = "playerTouch", at = @At("HEAD"))
    private void ixlefen$onPlayerTouchHead(Player player, CallbackInfo ci) {
        if (player.level().isClientSide()) return;
        ItemEntity thisItem = (ItemEntity) (Object) this;
        // An empty stack counts as 0, so a touch on it can never show a decrease.
        ixlefen$preTouchCount = thisItem.getItem().isEmpty() ? 0 : thisItem.getItem().getCount();
    }

    /**
     * Runs after the normal pickup logic, so the stack already reflects anything the player took.
     */
    @Inject(method = "playerTouch", at = @At("RETURN"))
    private void ixlefen$onPlayerTouchReturn(Player player, CallbackInfo ci) {
        // Client-side'da çalışma, sadece server'da yap
        if (player.level().isClientSide()) return;

        // Eğer bu item sahipsiz, kontrol etme
        if (this.ixlefen$ownerUuid == null) return;

        // Dokunan oyuncu sahibiyse kontrol etme
        if (this.ixlefen$ownerUuid.equals(player.getUUID())) return;

        // Farklı oyuncu — item miktarının azaldığından emin ol (pickup olduysa)
        ItemEntity thisItem = (ItemEntity) (Object) this;
        int currentCount = thisItem.getItem().isEmpty() ? 0 : thisItem.getItem().getCount();
        // With 16 items before the touch, taking 10 leaves 6 < 16, which counts as a pickup.
        // Taking all 16 removes the entity, which also counts. A full inventory leaves 16, so
        // nothing happens.
        boolean pickedUp = thisItem.isRemoved() || currentCount < ixlefen$preTouchCount;

        if (pickedUp && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(
                Component.literal("☠ Baskasinin esyasini aldin! Ixlefen!")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD)
            );
            // Deals the largest float amount of damage from the out-of-world source, which is
            // meant to kill the player.
            serverPlayer.hurt(serverPlayer.damageSources().fellOutOfWorld(), Float.MAX_VALUE);
            IxlefenMod.LOGGER.info("[Ixlefen] {} baskasinin esyasini aldi ve oldu!", player.getName().getString());
        }
    }
}
