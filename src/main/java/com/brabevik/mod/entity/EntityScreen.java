/*
 * Represents a flat in-world screen as an entity. Its URL, size, facing, web flag, aspect flag and
 * volume live in synced data entries declared once for the class and seeded in func_70088_a.
 * Width, height and facing drive updateBoundingBox, which runs from the constructor, from
 * func_70107_b, from func_184206_a when one of those keys comes in, and on every tick. On the
 * client side every tenth tick pushes a volume based on distance and pause state into the page
 * held by BrowserManager, and interacting while holding a screen placer opens GuiScreenEntity. The
 * same values are written to and read back from NBT under fixed keys.
 */
package com.brabevik.mod.entity;

import com.brabevik.mod.client.BrowserManager;
import com.brabevik.mod.client.GuiScreenEntity;
import com.brabevik.mod.items.ItemScreenPlacer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.montoyo.mcef.api.IBrowser;

public class EntityScreen extends Entity {

    /**
     * Seven keys, each registered against EntityScreen. Every getter and setter below reads or
     * writes through one of them on field_70180_af, and func_70088_a gives each its starting
     * value.
     */
    private static final DataParameter<String> URL = EntityDataManager.func_187226_a(EntityScreen.class, DataSerializers.field_187194_d);
    private static final DataParameter<Float> WIDTH = EntityDataManager.func_187226_a(EntityScreen.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> HEIGHT = EntityDataManager.func_187226_a(EntityScreen.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> FACING_INDEX = EntityDataManager.func_187226_a(EntityScreen.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> IS_WEB = EntityDataManager.func_187226_a(EntityScreen.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> KEEP_ASPECT_RATIO = EntityDataManager.func_187226_a(EntityScreen.class, DataSerializers.field_187198_h);
    private static final DataParameter<Integer> VOLUME = EntityDataManager.func_187226_a(EntityScreen.class, DataSerializers.field_187192_b);

    /**
     * This constructor writes no screen values itself. Those come from the defaults in
     * func_70088_a or from later setters.
     */
    public EntityScreen(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.5F, 0.5F);
        this.field_70145_X = true;
    }

    /**
     * Places the entity, stores the chosen size and the face index passed as side, then rebuilds
     * the box last so it uses these values rather than the defaults.
     */
    public EntityScreen(World worldIn, double xx, double yy, double zz, float w, float h, float yaw, float pitch, int side) {
        this(worldIn);
        this.func_70012_b(xx, yy, zz, yaw, pitch);
        this.field_70180_af.func_187227_b(WIDTH, w);
        this.field_70180_af.func_187227_b(HEIGHT, h);
        this.field_70180_af.func_187227_b(FACING_INDEX, side);
        this.updateBoundingBox();
    }

    @Override
    protected void func_70088_a() {
        // Defaults are a 1 by 1 screen facing NORTH, with web mode on, aspect locking off and
        // volume 50 out of 100.
        this.field_70180_af.func_187214_a(URL, "");
        this.field_70180_af.func_187214_a(WIDTH, 1.0f);
        this.field_70180_af.func_187214_a(HEIGHT, 1.0f);
        this.field_70180_af.func_187214_a(FACING_INDEX, EnumFacing.NORTH.func_176745_a());
        this.field_70180_af.func_187214_a(IS_WEB, true);
        this.field_70180_af.func_187214_a(KEEP_ASPECT_RATIO, false);
        this.field_70180_af.func_187214_a(VOLUME, 50);
    }

    public String getUrl() {
        return this.field_70180_af.func_187225_a(URL);
    }

    public void setUrl(String url) {
        this.field_70180_af.func_187227_b(URL, url);
    }

    public float getScreenWidth() {
        return this.field_70180_af.func_187225_a(WIDTH);
    }

    public float getScreenHeight() {
        return this.field_70180_af.func_187225_a(HEIGHT);
    }

    public void setScreenWidth(float w) {
        this.field_70180_af.func_187227_b(WIDTH, w);
    }

    public void setScreenHeight(float h) {
        this.field_70180_af.func_187227_b(HEIGHT, h);
    }

    public boolean isWebMode() {
        return this.field_70180_af.func_187225_a(IS_WEB);
    }

    public void setWebMode(boolean web) {
        this.field_70180_af.func_187227_b(IS_WEB, web);
    }

    public boolean isKeepAspectRatio() {
        return this.field_70180_af.func_187225_a(KEEP_ASPECT_RATIO);
    }

    public void setKeepAspectRatio(boolean keep) {
        this.field_70180_af.func_187227_b(KEEP_ASPECT_RATIO, keep);
    }

    public int getVolume() {
        return this.field_70180_af.func_187225_a(VOLUME);
    }

    public void setVolume(int vol) {
        // Clamps into 0 to 100, so 150 is stored as 100 and -5 as 0; updateBrowserAudio later
        // divides this by 100.
        this.field_70180_af.func_187227_b(VOLUME, Math.max(0, Math.min(100, vol)));
    }

    public EnumFacing getScreenFacing() {
        int idx = this.field_70180_af.func_187225_a(FACING_INDEX);
        // Guards the stored index: anything outside the EnumFacing range yields NORTH instead of
        // failing.
        return (idx >= 0 && idx < EnumFacing.values().length) ? EnumFacing.values()[idx] : EnumFacing.NORTH;
    }

    public void setScreenFacing(EnumFacing facing) {
        this.field_70180_af.func_187227_b(FACING_INDEX, facing.func_176745_a());
    }

    @Override
    public void func_184206_a(DataParameter<?> key) {
        super.func_184206_a(key);
        // Only the three values that shape the box trigger a rebuild; changes to URL, mode, aspect
        // flag or volume leave it alone.
        if (WIDTH.equals(key) || HEIGHT.equals(key) || FACING_INDEX.equals(key)) {
            this.updateBoundingBox();
        }
    }

    /**
     * Builds a box centred on the entity position that is w wide, h tall and 0.1 thick, turned by
     * the facing's axis. Example: facing NORTH at (10, 64, 5) with w 2 and h 1 gives x 9 to 11, y
     * 63.5 to 64.5 and z 4.95 to 5.05.
     */
    private void updateBoundingBox() {
        float w = getScreenWidth();
        float h = getScreenHeight();
        EnumFacing facing = getScreenFacing();

        double halfW = w / 2.0;
        double halfH = h / 2.0;
        double thickness = 0.05;

        AxisAlignedBB bb;
        if (facing.func_176740_k() == EnumFacing.Axis.Z) {
            bb = new AxisAlignedBB(this.field_70165_t - halfW, this.field_70163_u - halfH, this.field_70161_v - thickness,
                                   this.field_70165_t + halfW, this.field_70163_u + halfH, this.field_70161_v + thickness);
        } else if (facing.func_176740_k() == EnumFacing.Axis.X) {
            // East or west faces put the width along z and the thin side along x.
            bb = new AxisAlignedBB(this.field_70165_t - thickness, this.field_70163_u - halfH, this.field_70161_v - halfW,
                                   this.field_70165_t + thickness, this.field_70163_u + halfH, this.field_70161_v + halfW);
        } else {
            // Up or down faces lie flat, with width along x, height along z and the thin side
            // vertical, matching how ItemScreenPlacer measures these faces.
            bb = new AxisAlignedBB(this.field_70165_t - halfW, this.field_70163_u - thickness, this.field_70161_v - halfH,
                                   this.field_70165_t + halfW, this.field_70163_u + thickness, this.field_70161_v + halfH);
        }
        this.func_174826_a(bb);
    }

    @Override
    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        // Skips the rebuild while field_70180_af is still null, because updateBoundingBox reads
        // width, height and facing from it.
        if (this.field_70180_af != null) {
            this.updateBoundingBox();
        }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // These three fields are reset to zero on every tick after the superclass tick, and then
        // the box is rebuilt from the current values.
        this.field_70159_w = 0.0;
        this.field_70181_x = 0.0;
        this.field_70179_y = 0.0;
        this.updateBoundingBox();

        // Audio updates run only where field_72995_K is true, the client side, and only on ticks
        // where field_70173_aa is a multiple of 10.
        if (this.field_70170_p.field_72995_K) {
            if (this.field_70173_aa % 10 == 0) {
                updateBrowserAudio();
            }
        }
    }

    /**
     * Last volume and pause flag sent to the page. The value -1 can never equal a volume clamped
     * to 0 to 1, so the first update always sends a script.
     */
    private double lastSentVolume = -1.0;
    private boolean wasPaused = false;

    @SideOnly(Side.CLIENT)
    public void updateBrowserAudio() {
        // Does nothing when BrowserManager holds no browser for this entity or when
        // mc.field_71439_g is null.
        IBrowser browser = BrowserManager.getBrowser(this);
        if (browser != null) {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g == null) return;

            // Check if game is paused
            boolean paused = mc.func_147113_T();

            double vol;
            if (paused) {
                vol = 0.0;
            } else {
                double distance = this.func_70011_f(mc.field_71439_g.field_70165_t, mc.field_71439_g.field_70163_u, mc.field_71439_g.field_70161_v);
                // Volume falls off linearly to silence at 30 blocks. Example: volume 50 at 15
                // blocks gives 0.5 times 0.5, so 0.25 before the game's volume settings are
                // applied.
                double maxDist = 30.0; // Distance maximale : 30 blocs

                if (distance > maxDist) {
                    vol = 0.0;
                } else {
                    // Attenuation lineaire selon la distance
                    double attenuation = 1.0 - (distance / maxDist);
                    vol = (getVolume() / 100.0) * attenuation;
                }
            }

            // Multiplier by MC volume settings
            vol *= mc.field_71474_y.func_186711_a(SoundCategory.MASTER);
            vol *= mc.field_71474_y.func_186711_a(SoundCategory.BLOCKS);

            // S'assurer que le volume est entre 0 et 1
            vol = Math.max(0.0, Math.min(1.0, vol));

            // Arrondir pour eviter de spammer le JS avec des micro-variations
            vol = Math.round(vol * 100.0) / 100.0;

            // Sends a script only when the rounded volume or the pause state has changed since the
            // last send. Both are recorded first so the same values are not sent again.
            if (vol != lastSentVolume || paused != wasPaused) {
                lastSentVolume = vol;
                wasPaused = paused;
                // Sets the volume on every video and audio element. On pause it pauses those still
                // playing and marks them with wasPlaying. On resume it plays only the marked ones
                // and clears the mark, so media the user had paused stays paused.
                String js = "document.querySelectorAll('video, audio').forEach(e => { e.volume = " + vol + "; " +
                           (paused ? "if(!e.paused) { e.dataset.wasPlaying = 'true'; e.pause(); }"
                                   : "if(e.dataset.wasPlaying === 'true') { e.play(); e.dataset.wasPlaying = 'false'; }") +
                           "});";
                browser.runJS(js, "");
            }
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        // Url is read without a presence check. Width, height and web mode are set only when their
        // keys exist; otherwise the values already in place remain.
        this.setUrl(compound.func_74779_i("Url"));
        if (compound.func_74764_b("Width")) this.setScreenWidth(compound.func_74760_g("Width"));
        if (compound.func_74764_b("Height")) this.setScreenHeight(compound.func_74760_g("Height"));
        this.setScreenFacing(EnumFacing.values()[compound.func_74762_e("Facing")]);
        if (compound.func_74764_b("IsWeb")) this.setWebMode(compound.func_74767_n("IsWeb"));
        if (compound.func_74764_b("KeepAspectRatio")) {
            this.setKeepAspectRatio(compound.func_74767_n("KeepAspectRatio"));
        } else {
            this.setKeepAspectRatio(false); // Par défaut désactivé pour les anciens écrans
        }
        // A stored volume passes through setVolume, so an out-of-range number is clamped to 0 to
        // 100, and a missing key gives 50.
        if (compound.func_74764_b("Volume")) this.setVolume(compound.func_74762_e("Volume"));
        else this.setVolume(50);
    }

    @Override
    public void func_70106_y() {
        super.func_70106_y();
        if (this.field_70170_p.field_72995_K) {
            // Besides the superclass call, the client side drops this entity's browser from
            // BrowserManager, keyed by func_145782_y.
            BrowserManager.removeBrowser(this.func_145782_y());
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74778_a("Url", this.getUrl());
        compound.func_74776_a("Width", this.getScreenWidth());
        compound.func_74776_a("Height", this.getScreenHeight());
        // Writes the raw synced facing index rather than going through getScreenFacing, so the
        // stored number is exactly what was synced.
        compound.func_74768_a("Facing", this.field_70180_af.func_187225_a(FACING_INDEX));
        compound.func_74757_a("IsWeb", this.isWebMode());
        compound.func_74757_a("KeepAspectRatio", this.isKeepAspectRatio());
        compound.func_74768_a("Volume", this.getVolume());
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
        // Only the client side opens the editor, and only when the hand holds an ItemScreenPlacer.
        // True is returned on both sides whatever the item.
        if (this.field_70170_p.field_72995_K) {
            ItemStack stack = player.func_184586_b(hand);
            if (stack.func_77973_b() instanceof ItemScreenPlacer) {
                openEditGui();
            }
        }
        return true;
    }

    @SideOnly(Side.CLIENT)
    private void openEditGui() {
        Minecraft.func_71410_x().func_147108_a(new GuiScreenEntity(this));
    }

    @Override
    public boolean func_70067_L() { return true; }

    @Override
    public boolean func_70104_M() { return false; }
}
