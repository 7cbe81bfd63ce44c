package com.zoho.shifts.screen.offer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zoho.shifts.model.EmployeeOption

// Shared instances of the offer screen's composable lambdas that capture nothing.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$OfferScreenKt` {
    /**
     * The first argument is a fixed key identifying this lambda's group in the composition, so it
     * must stay unique here. false marks it untracked: with nothing captured, there is nothing
     * that could change and force recomposition.
     */
    internal val `lambda$_1107926209`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1107926209,
        false,
        `ComposableSingletons$OfferScreenKt$1`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$_1999749125`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1999749125,
        false,
        `ComposableSingletons$OfferScreenKt$2`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$_892151994`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -892151994,
        false,
        `ComposableSingletons$OfferScreenKt$3`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$1683949113`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1683949113,
        false,
        `ComposableSingletons$OfferScreenKt$lambda$1683949113$1`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    /**
     * The five leading parameters are the call's own arguments. The trailing Composer and Int are
     * appended by the runtime, the Int carrying change flags.
     */
    internal val `lambda$203833036`: Function7<EmployeeOption, Int, Int, Boolean, Function0<Unit>, Composer, Int, Unit> = composableLambdaInstance(
        203833036,
        false,
        `ComposableSingletons$OfferScreenKt$lambda$203833036$1`.INSTANCE,
    ) as Function7<EmployeeOption, Int, Int, Boolean, Function0<Unit>, Composer, Int, Unit>

    internal val `lambda$214322469`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        214322469,
        false,
        `ComposableSingletons$OfferScreenKt$lambda$214322469$1`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    /**
     * The RowScope comes first, so it can only be invoked with a row scope.
     */
    internal val `lambda$578509150`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        578509150,
        false,
        `ComposableSingletons$OfferScreenKt$lambda$578509150$1`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>
}
