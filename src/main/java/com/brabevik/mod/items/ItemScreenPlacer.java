/*
 * Places screens with two right-clicks on the same block face and removes them with a left-click.
 * On the server, the first click stores the exact hit point and face per player UUID in two static
 * maps. The second click removes both entries, checks the face, derives width and height from the
 * two points in that face's plane and spawns an EntityScreen between them. On the client, clicks
 * only set or clear the first point kept in ClientSelectionRenderer. Both sides refuse a first
 * click landing within 0.1 blocks of an existing screen.
 */
package com.brabevik.mod.items;

import com.brabevik.mod.ModCreativeTab;
import com.brabevik.mod.client.ClientSelectionRenderer;
import com.brabevik.mod.entity.EntityScreen;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemScreenPlacer extends Item {

    // Stockage temporaire des premiers clics par joueur
    private static final Map<UUID, double[]> FIRST_CLICKS = new HashMap<>();
    /**
     * Kept in step with FIRST_CLICKS: both are written on a first click and both are removed on
     * the second. Being static, they hold one pending selection per player shared across every use
     * of the item.
     */
    private static final Map<UUID, Integer> FIRST_FACINGS = new HashMap<>();

    public ItemScreenPlacer() {
        this.setRegistryName("screen_placer");
        this.func_77655_b("webdisplayimproved.screen_placer");
        this.func_77625_d(1);
        this.func_77637_a(ModCreativeTab.INSTANCE);
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand,
                                          EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Coordonnees exactes du point clique (position reelle sur la surface du bloc)
        double exactX = pos.func_177958_n() + hitX;
        double exactY = pos.func_177956_o() + hitY;
        double exactZ = pos.func_177952_p() + hitZ;
        // A 0.2-block cube around the hit point, used to find any screen already at this spot.
        AxisAlignedBB clickBox = new AxisAlignedBB(
            exactX - 0.1, exactY - 0.1, exactZ - 0.1,
            exactX + 0.1, exactY + 0.1, exactZ + 0.1
        );

        // The client side alternates: with no stored point it records this one, otherwise it
        // clears it. No size checks or spawning happen here.
        if (worldIn.field_72995_K) {
            // Cote client : rendu visuel
            if (ClientSelectionRenderer.firstHitVec == null) {
                // The server refuses a first click on an existing screen, so none is shown here either.
                if (!worldIn.func_72872_a(EntityScreen.class, clickBox).isEmpty()) return EnumActionResult.SUCCESS;
                ClientSelectionRenderer.firstHitVec = new Vec3d(exactX, exactY, exactZ);
                ClientSelectionRenderer.firstFacing = facing;
            } else {
                ClientSelectionRenderer.firstHitVec = null;
                ClientSelectionRenderer.firstFacing = null;
            }
            return EnumActionResult.SUCCESS;
        }

        // Cote serveur : logique de placement
        UUID playerId = player.func_110124_au();

        // A pending entry for this player is what makes this the second click.
        if (!FIRST_CLICKS.containsKey(playerId)) {
            // Premier clic
            // A first click within 0.1 blocks of an existing screen is refused and nothing is
            // stored.
            if (!worldIn.func_72872_a(EntityScreen.class, clickBox).isEmpty()) {
                player.func_145747_a(new TextComponentString("\u00A7cUn ecran existe deja a cet emplacement."));
                return EnumActionResult.SUCCESS;
            }

            FIRST_CLICKS.put(playerId, new double[]{exactX, exactY, exactZ});
            FIRST_FACINGS.put(playerId, facing.func_176745_a());
            player.func_145747_a(new TextComponentString("\u00A7aPremier point defini. Cliquez le second point."));
            return EnumActionResult.SUCCESS;
        } else {
            // Second clic
            double[] first = FIRST_CLICKS.remove(playerId);
            int firstFacingIdx = FIRST_FACINGS.remove(playerId);
            EnumFacing firstFacing = EnumFacing.values()[firstFacingIdx];

            if (facing != firstFacing) {
                player.func_145747_a(new TextComponentString("\u00A7cLe second point doit etre sur la meme face. Selection annulee."));
                return EnumActionResult.SUCCESS;
            }

            double x1 = first[0], y1 = first[1], z1 = first[2];
            
            // Calcul des dimensions basees sur les coordonnees exactes
            float width, height;
            // Width and height come from the two axes lying in the clicked face. Example: on a
            // north face, points (10.2, 64.0, 5.0) and (12.2, 65.5, 5.0) give width 2.0 and height
            // 1.5.
            if (facing.func_176740_k() == EnumFacing.Axis.Z) {
                width = (float) Math.abs(exactX - x1);
                height = (float) Math.abs(exactY - y1);
            } else if (facing.func_176740_k() == EnumFacing.Axis.X) {
                width = (float) Math.abs(exactZ - z1);
                height = (float) Math.abs(exactY - y1);
            } else {
                width = (float) Math.abs(exactX - x1);
                height = (float) Math.abs(exactZ - z1);
            }

            // Taille minimale
            if (width < 0.25f) width = 0.25f;
            // The minimum applies before the area limit, so even a line-thin selection becomes at
            // least 0.25 blocks on each side.
            if (height < 0.25f) height = 0.25f;

            // Verification taille maximale
            if (width * height > 500.0f) {
                player.func_145747_a(new TextComponentString("\u00A7cZone trop grande (" + String.format("%.1f", width * height) + "m2). Max: 500m2."));
                return EnumActionResult.SUCCESS;
            }

            // Centre du rectangle avec offset
            double centerX = (x1 + exactX) / 2.0 + (facing.func_176730_m().func_177958_n() * 0.01);
            double centerY = (y1 + exactY) / 2.0 + (facing.func_176730_m().func_177956_o() * 0.01);
            double centerZ = (z1 + exactZ) / 2.0 + (facing.func_176730_m().func_177952_p() * 0.01);

            // Up and down faces get yaw 0 and a pitch of -90 or 90. Side faces take their yaw from
            // the facing, with pitch 0.
            float yaw = facing.func_176740_k() == EnumFacing.Axis.Y ? 0f : facing.func_185119_l();
            float pitch = 0f;
            if (facing == EnumFacing.UP) pitch = -90f;
            if (facing == EnumFacing.DOWN) pitch = 90f;

            // The face index passed as side becomes FACING_INDEX, which sets how the entity's
            // bounding box is oriented.
            EntityScreen entity = new EntityScreen(
                worldIn, centerX, centerY, centerZ, width, height, yaw, pitch, facing.func_176745_a()
            );

            worldIn.func_72838_d(entity);
            player.func_145747_a(new TextComponentString("\u00A7aEcran cree (" + String.format("%.2f", width) + "x" + String.format("%.2f", height) + "). Clic droit dessus pour configurer."));
            return EnumActionResult.SUCCESS;
        }
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
        // Removes the target only on the server side and only when it is an EntityScreen; any
        // other case returns false.
        if (!player.field_70170_p.field_72995_K && entity instanceof EntityScreen) {
            entity.func_70106_y();
            player.func_145747_a(new TextComponentString("\u00A7cEcran supprime."));
            return true;
        }
        return false;
    }
}
