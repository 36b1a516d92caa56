#!/bin/sh
# Starts the program (build it first: mvn -q compile) in target/classes, its working directory, with the
# stand-ins in stubs/: the update server (vsftpd, which needs root), command.com and start first on PATH,
# and the update server's name pointed at this machine.
top=$(cd "$(dirname "$0")" && pwd)
vsftpd "$top/stubs/vsftpd.conf" "-oanon_root=$top/stubs/ftp" & server=$!
cd "$top/target/classes" && PATH="$top/stubs/bin:$PATH" java --patch-module java.base=../java.base \
    --add-exports java.base/sun.net.ftp=ALL-UNNAMED "-Djdk.net.hosts.file=$top/stubs/hosts" TrivialApplication
status=$?; kill $server; exit $status
