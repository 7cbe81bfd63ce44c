/*
 * Enumerates the eight emoji categories that serve as each EmojiSection heading.
 */
package com.zoho.emoji.data

enum class Categories {

    SmileysAndPeople, AnimalsAndNature, FoodAndDrink, Activity, TravelsAndPlaces,
    Objects, Symbols, Flags
}
