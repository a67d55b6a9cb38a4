// Stand-in for NeoForge's config spec: a loaded value if valid, else the default.
package net.neoforged.neoforge.common

class ModConfigSpec(val values: MutableMap<String, Any?>) {
    fun interface IntValue { fun get(): Int }

    fun interface BooleanValue { fun get(): Boolean }

    class Builder {
        private val values = mutableMapOf<String, Any?>()

        /**
         * Text is dropped here, whereas NeoForge writes it above the value in the file.
         */
        fun comment(text: String) = this

        fun defineInRange(key: String, default: Int, min: Int, max: Int) =
            IntValue { (values[key] as? Int)?.takeIf { it in min..max } ?: default }

        fun define(key: String, default: Boolean) = BooleanValue { values[key] as? Boolean ?: default }

        fun build() = ModConfigSpec(values)
    }
}
