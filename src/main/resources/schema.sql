-- Databases and tables of the program. Load with: mariadb -uroot < src/main/resources/schema.sql
-- Sharded databases and month tables are made by loops; the file can be run again.

-- --- user ---

-- --- counter ---

-- --- comment ---

-- --- like ---

-- --- tree ---
