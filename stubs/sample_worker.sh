#!/bin/sh
# Stand-in for a worker of the sample application master: the cluster stand-in runs it as the
# worker's process, with the worker's name and parameters in its environment. It says what it was
# given and ends, which the cluster stand-in reports as a crashed worker.
echo "worker $WorkerName running $ClassName"
sleep 1
