#!/usr/bin/env bash
# Starts the app: the portal stand-in (stubs/PortalStub.java) on this machine, then MainActivity under
# Robolectric, pointed at the stand-in, printing what the screen shows.
# Usage: ./start.sh LOGIN_ID PASSWORD RESELLER_MSR_NO BALANCE ["card label to tap"]
set -e
cd "$(dirname "$0")"
port=${PORTAL_PORT:-8089}
java stubs/PortalStub.java "$port" stubs/accounts.txt &
stub=$!
trap 'kill $stub' EXIT
until (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null; do kill -0 $stub; sleep 0.2; done
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "-Dportal.url=http://127.0.0.1:$port/" \
  "-Dlogin.id=$1" "-Dlogin.password=$2" "-Dreseller.msr.no=$3" "-Dbalance=$4" "-Dtap=${5:-}"
