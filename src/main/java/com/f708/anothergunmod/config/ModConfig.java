/*
 * Holds the mod's gun and miscellaneous settings in one static ConfigData instance, which static
 * getters read and which is stored as pretty-printed JSON in anothergunmod.json under the loader's
 * config directory. Until load runs, each getter returns the defaults set by ConfigData's field
 * initializers. load replaces the shared instance with the parsed file, or writes the defaults
 * when the file is missing or parses to null. setData swaps in a new instance and writes it to
 * disk at once.
 */
package com.f708.anothergunmod.config;

import com.f708.anothergunmod.AnotherGunMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public class ModConfig {
    
    /**
     * Pretty printing keeps the saved file readable for hand editing; the same instance both
     * parses and writes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class initializes, against the config directory the loader reports.
     */
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("anothergunmod.json");
    
    /**
     * Shared mutable state behind every getter; load and setData replace the whole object rather
     * than editing its fields.
     */
    private static ConfigData data = new ConfigData();
    
    // ========== GETTERS ==========
    
    public static int getRevolverDamage() { return data.revolver.damage; }
    public static int getRevolverReloadTime() { return data.revolver.reloadTime; }
    public static int getRevolverRecoil() { return data.revolver.recoil; }
    public static int getRevolverFireRate() { return data.revolver.fireRate; }

    public static int getRifleDamage() { return data.rifle.damage; }
    public static int getRifleReloadTime() { return data.rifle.reloadTime; }
    public static int getRifleRecoil() { return data.rifle.recoil; }
    public static int getRifleFireRate() { return data.rifle.fireRate; }

    public static int getRifleSpyglassDamage() { return data.rifleSpyglass.damage; }
    public static int getRifleSpyglassReloadTime() { return data.rifleSpyglass.reloadTime; }
    public static int getRifleSpyglassRecoil() { return data.rifleSpyglass.recoil; }
    public static int getRifleSpyglassFireRate() { return data.rifleSpyglass.fireRate; }

    public static int getShotgunDamage() { return data.shotgun.damage; }
    public static int getShotgunReloadTime() { return data.shotgun.reloadTime; }
    public static int getShotgunRecoil() { return data.shotgun.recoil; }
    public static int getShotgunFireRate() { return data.shotgun.fireRate; }
    public static int getShotgunPelletCount() { return data.shotgun.pelletCount; }

    public static int getAutogunDamage() { return data.autogun.damage; }
    public static int getAutogunReloadTime() { return data.autogun.reloadTime; }
    public static int getAutogunRecoil() { return data.autogun.recoil; }
    public static int getAutogunFireRate() { return data.autogun.fireRate; }

    public static int getMachinegunDamage() { return data.machinegun.damage; }
    public static int getMachinegunReloadTime() { return data.machinegun.reloadTime; }
    public static int getMachinegunRecoil() { return data.machinegun.recoil; }
    public static int getMachinegunFireRate() { return data.machinegun.fireRate; }

    public static int getFlamethrowerDamage() { return data.flamethrower.damage; }
    public static int getFlamethrowerReloadTime() { return data.flamethrower.reloadTime; }

    public static boolean getGunsAttractMobs() { return data.misc.gunsAttractMobs; }
    public static boolean getDetailedDesc() { return data.misc.detailedDesc; }
    /**
     * Reads the igniteBlocks field; the getter name drops the trailing s.
     */
    public static boolean getIgniteBlock() { return data.misc.igniteBlocks; }
    public static int getMagazineReloadTime() { return data.misc.magazineReloadTime; }
    public static int getDistantSoundRange() { return data.misc.distantSoundRange; }
    
    // ========== LOAD/SAVE ==========
    
    public static void load() {
        try {
            // A missing file is not an error: the branch below writes the current defaults so the
            // next load finds a file.
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds ConfigData through its no-argument constructor, so a key missing
                // from the JSON keeps its field-initializer default.
                ConfigData loaded = GSON.fromJson(json, ConfigData.class);
                // Gson returns null when the text holds no JSON value, for example an empty file,
                // which is why null is handled apart from a parse result.
                if (loaded != null) {
                    data = loaded;
                } else {
                    AnotherGunMod.LOGGER.warn("Config file is empty, using defaults");
                    // Overwrites the empty file with the defaults currently held in data.
                    save();
                }
            } else {
                AnotherGunMod.LOGGER.info("Config file not found, creating default");
                save();
            }
            AnotherGunMod.LOGGER.info("Config loaded successfully from: {}", CONFIG_PATH);
        } catch (IOException e) {
            AnotherGunMod.LOGGER.error("Failed to load config", e);
            // After a read error the defaults are used in memory only; nothing is written back.
            data = new ConfigData();
        }
    }
    
    public static void save() {
        try {
            // Creates the config directory if needed so the write below does not fail on a fresh
            // install.
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(data);
            // With no open options given, Files.writeString creates the file or truncates an
            // existing one, so the whole file is replaced.
            Files.writeString(CONFIG_PATH, json);
            AnotherGunMod.LOGGER.info("Config saved to: {}", CONFIG_PATH);
        } catch (IOException e) {
            AnotherGunMod.LOGGER.error("Failed to save config", e);
        }
    }
    
    /**
     * Returns the live shared object, so changes made through it reach the getters at once but
     * reach disk only on a later save.
     */
    public static ConfigData getData() {
        return data;
    }
    
    public static void setData(ConfigData newData) {
        data = newData;
        save();
    }
    
    // ========== DATA CLASSES ==========
    
    public static class ConfigData {
        public WeaponStats revolver = new WeaponStats(6, 13, 15, 15);
        public WeaponStats rifle = new WeaponStats(12, 20, 20, 25);
        public WeaponStats rifleSpyglass = new WeaponStats(16, 25, 30, 35);
        /**
         * Only the shotgun uses the five-argument constructor, setting pelletCount to 5; the other
         * weapons keep the default of 1.
         */
        public WeaponStats shotgun = new WeaponStats(4, 16, 20, 20, 5);
        public WeaponStats autogun = new WeaponStats(4, 20, 5, 5);
        public WeaponStats machinegun = new WeaponStats(6, 24, 12, 3);
        public FlamethrowerStats flamethrower = new FlamethrowerStats(1, 20);
        public MiscStats misc = new MiscStats();
    }
    
    public static class WeaponStats {
        public int damage;
        public int reloadTime;
        public int recoil;
        public int fireRate;
        /**
         * The no-argument constructor lets Gson create instances with this default, so a JSON
         * weapon entry without pelletCount reads back as 1.
         */
        public int pelletCount = 1;
        
        public WeaponStats() {}
        
        public WeaponStats(int damage, int reloadTime, int recoil, int fireRate) {
            this.damage = damage;
            this.reloadTime = reloadTime;
            this.recoil = recoil;
            this.fireRate = fireRate;
        }
        
        public WeaponStats(int damage, int reloadTime, int recoil, int fireRate, int pelletCount) {
            this(damage, reloadTime, recoil, fireRate);
            this.pelletCount = pelletCount;
        }
    }
    
    public static class FlamethrowerStats {
        public int damage;
        public int reloadTime;
        
        public FlamethrowerStats(int damage, int reloadTime) {
            this.damage = damage;
            this.reloadTime = reloadTime;
        }
    }
    
    public static class MiscStats {
        public boolean gunsAttractMobs = true;
        public boolean detailedDesc = true;
        public boolean igniteBlocks = false;
        public int magazineReloadTime = 3;
        public int distantSoundRange = 64;
    }
}
