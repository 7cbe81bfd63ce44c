/*
 * Lists the selectable fonts, each with a lowercase resource-style key and a display label.
 */
package velrenex.media.editor

enum class TextFont(val font: String, val displayName: String) {
    Poppins("poppins", "Poppins"),
    /**
     * PublicSans uses the roboto key and the Roboto label, so its constant name differs from the
     * font shown.
     */
    PublicSans("roboto", "Roboto"),
    RobotoMono("roboto_mono", "Roboto Mono"),
    BilboSwashCaps("bilbo_swash_caps", "Bilbo Swash Caps"),
    CourierPrime("courier_prime", "Courier Prime"),
    FontdinerSwanky("fontdiner_swanky", "Fontdiner Swanky"),
    GreatVibes("great_vibes", "Great Vibes"),
    HennyPenny("henny_penny", "Henny Penny"),
    LondrinaShadow("londrina_shadow", "Londrina Shadow"),
    Nicomoji("nicomoji", "Nicomoji"),
    Nosifer("nosifer", "Nosifer"),
    Satisfy("satisfy", "Satisfy"),
    Spectral("spectral", "Spectral")
}
