#!/bin/sh
# A worker that stays up until it is stopped.
exec sleep 60
