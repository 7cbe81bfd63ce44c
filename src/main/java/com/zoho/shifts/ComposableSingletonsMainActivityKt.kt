package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

// Shared composable lambda instances used as navigation destination content in MainActivity.
internal object ComposableSingletonsMainActivityKt {
  /**
   * Each value is built once, when the object initializes, and is reused on every recomposition.
   * Handing the same instance to a navigation destination keeps the content reference stable, so
   * Compose can skip work that depends on it. The Function4 shape is: the AnimatedContentScope
   * receiver, the destination's NavBackStackEntry, the Composer, and the Int changed-flags bitmask
   * that Compose passes to every composable call.
   */
  val lambda_138829561: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(138829561, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  /**
   * The first argument to composableLambdaInstance is the group key Compose records for this
   * lambda. Every key in this object is different, and a new entry should get its own key rather
   * than copy an existing one.
   */
  val lambda_1990735344: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1990735344, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  /**
   * Keys may be negative, but field names carry only the digits. This field holds key -1260443983,
   * so when matching a field to its key, the minus sign has to be added back. A positive key, such
   * as 1990735344 above, appears unchanged in the name.
   */
  val lambda_1260443983: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1260443983, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  /**
   * The second argument, false, creates the instance untracked. It does not record the scopes that
   * invoke it, so any visible change has to come from the calling composable recomposing.
   */
  val lambda_216656014: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-216656014, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  /**
   * The cast is needed because composableLambdaInstance returns a ComposableLambda that implements
   * function types of many arities. Narrowing it to Function4 matches the content parameter of a
   * navigation destination.
   */
  val lambda_827131955: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(827131955, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1870919924: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1870919924, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1380259403: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1380259403, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_336471434: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-336471434, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_707316535: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(707316535, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1751104504: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1751104504, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1559003590: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1559003590, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1692175737: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1692175737, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_648387768: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-648387768, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_395400201: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(395400201, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1439188170: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1439188170, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1811991157: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1811991157, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_768203188: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-768203188, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_275584781: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(275584781, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1319372750: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1319372750, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1931806577: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1931806577, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_443307739: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-443307739, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_600480230: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(600480230, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1644268199: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1644268199, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1606911128: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1606911128, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_563123159: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-563123159, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_480664810: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(480664810, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1524452779: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1524452779, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1726726548: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1726726548, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_682938579: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-682938579, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_360849390: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(360849390, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1849348228: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1849348228, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1401831099: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1401831099, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_358043130: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-358043130, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_685744839: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(685744839, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1729532808: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1729532808, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1521646519: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1521646519, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_477858550: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-477858550, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_565929419: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(565929419, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1609717388: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1609717388, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1641461939: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1641461939, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_152963101: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-152963101, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_890824868: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(890824868, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1934612837: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(1934612837, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_1316566490: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-1316566490, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

  val lambda_272778521: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
      composableLambdaInstance(-272778521, false) { it: AnimatedContentScope, it_0:
          NavBackStackEntry, it_1: Composer, it_2: Int ->
    Unit
  } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
}
