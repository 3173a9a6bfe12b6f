#!/usr/bin/env bash
# Starts the app from its launcher activity in Robolectric (its host here), with the stand-in
# servers and wearable, and plays the user actions of SCRIPT (see StartExample for the actions).
# Without a script it prints the first screen.   Usage: ./start.sh [SCRIPT]
set -euo pipefail
cd "$(dirname "$0")"
script="${1:-}"
if [ -n "$script" ]; then script="$(cd "$(dirname "$script")" && pwd)/$(basename "$script")"; fi
mvn -B -q -ntp test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false -Dscript="$script" -Dlog="${LOG:-false}"
