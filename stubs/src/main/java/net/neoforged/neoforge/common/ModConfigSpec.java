// Stand-in for NeoForge's config spec; a missing or bad value takes its default.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

public class ModConfigSpec {
    private final List<Consumer<UnmodifiableConfig>> loaders = new ArrayList<>();

    public void load(Path file) {
        UnmodifiableConfig config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        loaders.forEach(loader -> loader.accept(config));
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * Drops the comment; NeoForge writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, value -> value instanceof Boolean);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(), path, defaultValue, validator);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue,
                    value -> value instanceof Integer number && number >= min && number <= max);
        }

        public ModConfigSpec build() {
            return spec;
        }

        @SuppressWarnings("unchecked")
        private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, Predicate<Object> validator) {
            spec.loaders.add(config -> {
                Object stored = config.get(path);
                // Falls back only in memory; NeoForge also corrects the value in the file.
                value.value = validator.test(stored) ? (T) stored : defaultValue;
            });
            return value;
        }
    }

    public static class ConfigValue<T> {
        T value;

        /**
         * Null before the first load here; NeoForge throws instead.
         */
        public T get() {
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
