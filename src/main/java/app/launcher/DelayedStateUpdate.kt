package app.launcher

private suspend fun LauncherState.delayedStateUpdate() {
    DelayHelper.delay(150)
    // The pending flag is cleared only after the 150 ms wait.
    this.isRefreshPending = false
    this.uiState.mode = 2
    refresh(refreshModes.FULL)
}
